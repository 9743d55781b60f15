package com.cm.safeexplorerslauncher.settings;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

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
        ImageButton imageButton = (ImageButton) v;

        switch ( event.getAction() )
        {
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
