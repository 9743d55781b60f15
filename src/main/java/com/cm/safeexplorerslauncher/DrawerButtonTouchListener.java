/*
 * Touch listener for the drawer button: pressing swaps in the selected icon, and lifting restores
 * the normal icon, leaves edit mode and starts the Drawer activity. Down and up both return true
 * so the button keeps receiving the gesture; other actions return false.
 */
package com.cm.safeexplorerslauncher;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.cm.safeexplorerslauncher.drawer.Drawer;

// Handle drawer button
class DrawerButtonTouchListener implements View.OnTouchListener {
    final MainScreen screen;

    DrawerButtonTouchListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;

        ImageButton imageButton = (ImageButton) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // exit edit mode
                screen.exitEditMode();
                // change background
                imageButton.setImageDrawable(screen.getResources().getDrawable(R.drawable.kid_applications));
                // show drawer
                Intent drawerIntent = new Intent(screen.getApplicationContext(), Drawer.class);
                // The intent is built from the application context but started from the activity,
                // so no new-task flag is needed.
                screen.startActivity(drawerIntent);
                // update event state
                handled = true;
                break;
            }
            case MotionEvent.ACTION_DOWN:
                // change background
                imageButton.setImageDrawable(screen.getResources().getDrawable(R.drawable.kid_applications_selected));
                handled = true;
            default:
                break;
        }

        return handled;
    }
}
