/*
 * When the PIN dialog closes, clears FLAG_KEEP_SCREEN_ON on the settings window so it may sleep
 * again, and resets settings.openDialog to 0.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class PinDialogDismissListener implements DialogInterface.OnDismissListener
{
    final ParentalSettings settings;

    PinDialogDismissListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onDismiss (DialogInterface dialog)
    {
        settings.getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings.openDialog = 0;
    }
}
