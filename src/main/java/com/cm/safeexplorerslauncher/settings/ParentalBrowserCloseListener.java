package com.cm.safeexplorerslauncher.settings;

import android.view.View;

/**
 * Saves browser setup state and closes the screen, called by Close button
 */
class ParentalBrowserCloseListener implements View.OnClickListener{

    //Parental Browser settings instance to access it's components (images, lists etc.)
    final ParentalBrowserSettings settings;

    /**
     * Constructor required to save instance of ParentalBrowserSettings, so we can access it's content
     * @param settings Current ParentalBrowserSettings instance
     */
    ParentalBrowserCloseListener(ParentalBrowserSettings settings){
        this.settings = settings;
    }

    /**
     * Handler for Close button of Parental Browser settings screen, saves the settings state and finishes current activity
     * @param view Click event emitter
     */
    @Override
    public void onClick(View view) {
        // The state is saved before finish, so the browser setup is stored while the activity's
        // views and lists are still in place.
        settings.saveState();
        settings.finish();
    }
}
