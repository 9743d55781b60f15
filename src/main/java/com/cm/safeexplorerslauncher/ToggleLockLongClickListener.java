/*
 * A long press toggles MainScreen's edit mode; returning true consumes the long press so no
 * ordinary click is delivered after it.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;

class ToggleLockLongClickListener implements View.OnLongClickListener {
    final MainScreen screen;

    ToggleLockLongClickListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!MainScreen.editMode) {
            screen.enterEditMode();
        } else {
            screen.exitEditMode();
        }

        return true;
    }
}
