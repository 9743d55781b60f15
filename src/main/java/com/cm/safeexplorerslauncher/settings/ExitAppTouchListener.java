/*
 * Handles touches on the exit button. Pressing swaps in the selected icon. Lifting restores the
 * normal icon, stops the lock service, saves the card and child app lists, and finishes the
 * settings and main screens. It then offers the home chooser if this app is the default launcher,
 * and finally kills its own process. Other touch actions are reported unhandled.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cm.safeexplorerslauncher.MainScreen;
import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.apps.AppRegistry;

class ExitAppTouchListener implements View.OnTouchListener
{
    final ParentalSettings settings;

    ExitAppTouchListener (ParentalSettings settings)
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
            // Returning true for the down event makes the matching ACTION_UP come back to this
            // listener.
            imageButton.setImageDrawable ( settings.getResources().getDrawable( R.drawable.action_exit_selected ));
            break;
            
        case MotionEvent.ACTION_UP:
        {
            imageButton.setImageDrawable ( settings.getResources().getDrawable( R.drawable.action_exit ));
            
            Toast.makeText (ParentalSettings.activeInstance , settings.getResources().getString ( R.string.txt_exiting ), Toast.LENGTH_LONG).show ();
            
            settings.stopService( MainScreen.lockServiceIntent );
            
            // Both lists are saved before anything is finished, since no code after killProcess
            // runs.
            AppRegistry.saveCardApps ();
            AppRegistry.saveChildApps ();
            
            settings.finish ();
            
            MainScreen.finishMainScreen ();
            ParentalSettings.finishActivity ();
            
            // The launcher check and chooser happen before the kill, the last point at which
            // another screen can still be opened.
            if (ParentalSecuritySettings.isDefaultLauncher(ParentalSettings.activeInstance))
                ParentalSecuritySettings.showHomeChooser(ParentalSettings.activeInstance);
            
            int pid = android.os.Process.myPid();
            
            // Killing the app's own process ends all of its remaining threads, timers and
            // components at once.
            android.os.Process.killProcess(pid);
        }
        
        break;

        default:
            handled = false;
            break;
        }
        
        return handled;
    }
}
