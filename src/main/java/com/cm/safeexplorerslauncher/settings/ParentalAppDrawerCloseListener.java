package com.cm.safeexplorerslauncher.settings;

import android.view.View;

/**
 * Selections are applied to AppRegistry on each click, so closing needs no save.
 */
class ParentalAppDrawerCloseListener implements View.OnClickListener {

    //Instance of ParentalAppDrawer
    final ParentalAppDrawer drawer;

    //Storing instance to access it's content
    ParentalAppDrawerCloseListener(ParentalAppDrawer drawer){
        this.drawer = drawer;
    }

    //Ends current instance of ParentalAppDrawer
    @Override
    public void onClick(View v) {
        drawer.finish();
    }
}
