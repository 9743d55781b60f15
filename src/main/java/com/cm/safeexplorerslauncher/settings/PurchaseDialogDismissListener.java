/*
 * When the purchase dialog closes, clears FLAG_KEEP_SCREEN_ON on the settings window. It leaves
 * settings.openDialog as it is.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class PurchaseDialogDismissListener implements DialogInterface.OnDismissListener
{
    final ParentalSettings settings;

    PurchaseDialogDismissListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onDismiss (DialogInterface dialog)
    {
        settings.getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
