/*
 * Opens ParentalSecuritySettings when the finger lifts. Down events are consumed without action,
 * and all other actions are reported unhandled.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

public class SecuritySettingsTouchListener implements View.OnTouchListener
{
    final ParentalSettings settings;

    public SecuritySettingsTouchListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean handled = true;

        switch ( event.getAction() )
        {
        // Returning true for ACTION_DOWN is what lets the matching ACTION_UP reach this listener.
        case MotionEvent.ACTION_DOWN:
            break;

        case MotionEvent.ACTION_UP:
        {
            Intent securityIntent = new Intent(settings.getApplicationContext (), ParentalSecuritySettings.class);
            settings.startActivity( securityIntent );
        }
        break;

        default:
            handled = false;
            break;
        }
        return handled;

    }
}
