/*
 * Toggles a tapped app in or out of the child app list from the parental app drawer grid.
 * onItemClick reads the label from the tapped cell and uses it as the key into AppRegistry. It
 * then updates the cell's lock image and check mark in place, so the grid shows the change without
 * being rebound. Removing an app also removes its card from MainScreen under the same label.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.MainScreen;
import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.drawer.AppLaunchListener;

//Listener implementation for adding/removing 3rd party apps in/from lock list.
class ParentalAppPickerAdapter extends AppLaunchListener {

    //Instance of ParentalAppDrawer
    final ParentalAppDrawer drawer;

    //Constructor that accepts ParentalAppDrawer instance
    public ParentalAppPickerAdapter(ParentalAppDrawer drawer, Context context, PackageManager packageManager){
        // Context and PackageManager are only passed on to AppLaunchListener; this class keeps the
        // drawer for resource access.
        super(context, packageManager);
        this.drawer = drawer;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View rootView, int position, long id) {

        //Casting this view to LinearLayout to retrieve it's children
        LinearLayout root = (LinearLayout) rootView;
        // These indices assume the cell layout built by AppGridAdapter: label at 1, and the frame
        // at 0 with the lock image at 1 and the check mark at 2.
        TextView appLabel = (TextView) root.getChildAt(1);
        FrameLayout iconHandler = (FrameLayout) root.getChildAt(0);
        ImageView appLockness = (ImageView) iconHandler.getChildAt(1);
        ImageView appCheckSign = (ImageView) iconHandler.getChildAt(2);

        //Adding the app to the child app list
        if(AppRegistry.findChildApp(appLabel.getText().toString()) == null){
            // The app added is the one found in the full app list under the same label.
            AppRegistry.addChildApp(AppRegistry.findAllApp(appLabel.getText().toString()));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                appLockness.setImageDrawable(drawer.getResources().getDrawable(R.drawable.parental_appcontrol_app_selected));
            } else {
                appLockness.setImageDrawable(drawer.getResources().getDrawable(R.drawable.parental_appcontrol_app_selected));
            }
            appCheckSign.setVisibility(ImageView.VISIBLE);
        }

        //Removing the app from the child app list and its card from MainScreen
        else {
            // Removal happens in two places in this order: first the registry, then the MainScreen
            // card with the matching title.
            AppRegistry.removeChildApp(appLabel.getText().toString());
            MainScreen.removeCardByTitle(appLabel.getText().toString());
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                appLockness.setImageDrawable(drawer.getResources().getDrawable(R.drawable.parental_appcontrol_app_unselected));
            } else {
                appLockness.setImageDrawable(drawer.getResources().getDrawable(R.drawable.parental_appcontrol_app_unselected));
            }
            appCheckSign.setVisibility(ImageView.INVISIBLE);
        }

    }
}
