/*
 * Dismisses the AlertDialog passed to its constructor on click, and with it runs any dismiss
 * listener attached to that dialog.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.AlertDialog;
import android.view.View;

class PurchaseDialogDismissClickListener implements View.OnClickListener
{
    final ParentalSettings settings;
    final AlertDialog dialog;

    PurchaseDialogDismissClickListener (ParentalSettings settings, AlertDialog dialog)
    {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v)
    {
        dialog.dismiss ();
    }
}
