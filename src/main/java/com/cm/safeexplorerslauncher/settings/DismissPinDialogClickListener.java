/*
 * Closes whichever dialog is held in settings.pinDialog at click time, such as the one
 * ShowPinDialogClickListener last stored there.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.View;

class DismissPinDialogClickListener implements View.OnClickListener
{
    ParentalSecuritySettings settings;

    DismissPinDialogClickListener(ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        settings.pinDialog.dismiss();
    }
}
