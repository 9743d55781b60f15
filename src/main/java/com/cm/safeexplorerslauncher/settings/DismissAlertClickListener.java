/*
 * Button handler that closes the AlertDialog given at construction. The clicked view is ignored.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.AlertDialog;
import android.view.View;

class DismissAlertClickListener implements View.OnClickListener
{
    ParentalSecuritySettings settings;
    AlertDialog dialog;

    DismissAlertClickListener(ParentalSecuritySettings settings, AlertDialog dialog)
    {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
