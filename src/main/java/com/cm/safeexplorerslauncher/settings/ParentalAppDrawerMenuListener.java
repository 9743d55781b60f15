package com.cm.safeexplorerslauncher.settings;

import android.view.MenuItem;

//Ends current instance of ParentalAppDrawer when the menu item is clicked
class ParentalAppDrawerMenuListener implements MenuItem.OnMenuItemClickListener {

    //Instance of ParentalAppDrawer (we access it's current content)
    final ParentalAppDrawer drawer;

    //Constructor required for storing ParentalAppDrawer instance
    ParentalAppDrawerMenuListener(ParentalAppDrawer drawer){
        this.drawer = drawer;
    }

    //Finishes current activity
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        drawer.finish();
        // Returning true marks the menu click as consumed.
        return true;
    }
}
