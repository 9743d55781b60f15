/*
 * Touch listener for the settings button: a press shows the selected icon, and a release restores
 * the normal icon, leaves edit mode and opens a PIN dialog. Down and up return true so the rest of
 * the gesture arrives; other actions return false.
 */
package com.cm.safeexplorerslauncher;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class SettingsButtonTouchListener implements View.OnTouchListener {
    final MainScreen screen;

    SettingsButtonTouchListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;

        ImageButton imageButton = (ImageButton) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                imageButton.setImageDrawable(screen.getResources().getDrawable(R.drawable.settings));
                // disable edit mode
                screen.exitEditMode();
                // display dialog
                screen.pinDialog = screen.createPinDialog();
                screen.pinDialog.show();
                handled = true;
                break;

            case MotionEvent.ACTION_DOWN:
                imageButton.setImageDrawable(screen.getResources().getDrawable(R.drawable.settings_selected));
                handled = true;
            default:
                break;
        }
        return handled;
    }
}
