package com.cm.safeexplorerslauncher.settings;

import android.view.View;

//Closes the ParentalTimeSettings activity, called by its Close button
class ParentalTimeCloseListener implements View.OnClickListener {

    //ParentalTimeSettings instance to access current active activity's content
    final ParentalTimeSettings settings;

    /**
     * Constructor required to store ParentalTimeSettings instance so we can access it's content.
     * @param settings ParentalTimeSettings instance
     */
    ParentalTimeCloseListener(ParentalTimeSettings settings){
        this.settings = settings;
    }

    /**
     * Handler for click on the "Close" button of ParentalTimeSettings screen. Simply finishes current activity.
     * @param v Current click event emitter
     */
    @Override
    public void onClick(View v){
        // Nothing is saved here; timer state lives in ParentalTimerManager's static fields and
        // files, so it outlives this screen.
        settings.finish();
    }

}
