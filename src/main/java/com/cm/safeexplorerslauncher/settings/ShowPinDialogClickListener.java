/*
 * Creates a new PIN dialog on each click, stores it in settings.pinDialog, where
 * DismissPinDialogClickListener later closes it, and shows it.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.View;

class ShowPinDialogClickListener implements View.OnClickListener
{
    ParentalSecuritySettings settings;

    ShowPinDialogClickListener(ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        settings.pinDialog = settings.createPinDialog();
        settings.pinDialog.show();
    }
}
