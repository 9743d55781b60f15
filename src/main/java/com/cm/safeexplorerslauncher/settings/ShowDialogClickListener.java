/*
 * Builds a new add-entry dialog on each click through createAddDialog, stores it in
 * settings.addDialog and shows it.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener
{
    ParentalBrowserSettings settings;

    ShowDialogClickListener(ParentalBrowserSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        settings.addDialog = settings.createAddDialog();
        settings.addDialog.show();
    }
}
