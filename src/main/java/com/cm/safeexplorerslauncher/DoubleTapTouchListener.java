package com.cm.safeexplorerslauncher;

import android.view.MotionEvent;
import android.view.View;

class DoubleTapTouchListener implements View.OnTouchListener {

    final MainScreen screen;
    boolean tapped;

    DoubleTapTouchListener(MainScreen screen) {
        this.screen = screen;
        tapped = false;
    }

    // detect double tap to exit edit mode; a tap on the sun behind the cards shows the time
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                MainScreen.clickSunIfHit(event.getRawX(), event.getRawY());
                // Every second ACTION_UP counts as a double tap, with no time limit between the
                // two taps.
                if (tapped) {
                    // exit edit mode
                    if (MainScreen.editMode) {
                        screen.exitEditMode();
                    }
                    tapped = false;
                } else
                    tapped = true;
                break;
            }
            default:
                break;
        }
        // True for every event keeps the whole gesture on this view.
        return true;
    }
}
