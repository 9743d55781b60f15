/*
 * When a dialog on ParentalSecuritySettings closes, also dismisses that screen's pinDialog, clears
 * FLAG_KEEP_SCREEN_ON and resets openedDialog to 0.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class ParentalSecurityDismissListener implements DialogInterface.OnDismissListener
{
    final ParentalSecuritySettings settings;

    ParentalSecurityDismissListener (ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onDismiss (DialogInterface dialog)
    {
        // The PIN dialog is closed together with whichever dialog this listener is attached to.
        settings.pinDialog.dismiss ();
        settings.getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings.openedDialog = 0;
    }
}
