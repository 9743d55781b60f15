/*
 * When the time dialog closes, clears FLAG_KEEP_SCREEN_ON on the settings window so the screen may
 * sleep again.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class TimeDialogDismissListener implements DialogInterface.OnDismissListener
{
    final ParentalSettings settings;

    TimeDialogDismissListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onDismiss (DialogInterface dialog)
    {
        settings.getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
