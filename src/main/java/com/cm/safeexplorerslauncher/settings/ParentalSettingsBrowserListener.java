package com.cm.safeexplorerslauncher.settings;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cm.safeexplorerslauncher.R;

/**
 * View.OnTouchListener implementation that handles touches on the browser settings button.
 * Depending on the value of 'isPremium' it leads to the ParentalBrowserSettings activity,
 * or shows a dialog informing about the feature being not available.
 */
public class ParentalSettingsBrowserListener implements View.OnTouchListener{

    /** ParentalSettings instance to access current active activity's content */
    final ParentalSettings settings;

    /**
     * Receives ParentalSettings instance to access current activity's content.
     * @param settings ParentalSettings instance
     */
    public ParentalSettingsBrowserListener(ParentalSettings settings){
        this.settings = settings;
    }

    /**
     * Handles touch events on the button. On release, shows an "unavailable" dialog if billing is not initialized,
     * launches ParentalBrowserSettings activity if the feature is purchased (isPremium = true),
     * or shows the premium feature dialog otherwise.
     * @param v Current touch event emitter (ImageButton)
     * @param event Touch event
     * @return true for touch down and touch up events, false for other events on button
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN is required: a touch listener that returns false on down
        // gets no later events of the gesture, so ACTION_UP would never arrive.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // Billing readiness is checked first, so isPremium is only consulted once billing
                // is initialized.
                if(!settings.initialized){
                    settings.createGenericDialog(settings.getResources().getString(R.string.alert_iapUnavaliable), settings.getResources().getString(R.string.btn_ok)).show();
                } else {
                    if(settings.isPremium){
                        Intent intent = new Intent(settings.getApplicationContext(), ParentalBrowserSettings.class);
                        settings.startActivity(intent);
                    } else {
                        settings.createPremiumFeatureDialog().show();
                    }
                }
                // The release is consumed, so the button's own touch handling and any click
                // listener do not run for it.
                return true;
            //Other events are not handled
            default:
                // Moves, cancels and other actions fall through to the view's default handling.
                return false;
        }
    }

}
