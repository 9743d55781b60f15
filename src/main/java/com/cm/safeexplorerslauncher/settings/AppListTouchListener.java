/*
 * On finger lift, shows a loading toast, rebuilds the app registry from
 * ParentalSettings.activeInstance and its package name, then opens ParentalAppDrawer. Down events
 * are consumed without action, and all other actions are reported as unhandled.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.apps.AppRegistry;

public class AppListTouchListener implements View.OnTouchListener
{
    final ParentalSettings settings;

    public AppListTouchListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        boolean handled = true;

        switch ( event.getAction() )
        {
        // Returning true for ACTION_DOWN is what makes the view deliver the later ACTION_UP to
        // this listener.
        case MotionEvent.ACTION_DOWN:
            break;

        case MotionEvent.ACTION_UP:
        {
            Toast.makeText ( ParentalSettings.activeInstance , settings.getResources().getString ( R.string.label_loading_app_lst ), Toast.LENGTH_LONG ).show();
            // The registry is rebuilt before the drawer starts, on the calling thread, so the
            // drawer opens on a freshly loaded list.
            AppRegistry.initAllApps (ParentalSettings.activeInstance, ParentalSettings.activeInstance.getPackageName ());
            Intent appListIntent = new Intent(settings.getApplicationContext(),ParentalAppDrawer.class);
            settings.startActivity( appListIntent );
        }
        break;

        default:
            handled = false;
            break;
        }
        return handled;
    }
}
