/*
 * Clears FLAG_KEEP_SCREEN_ON on the settings window when a dialog closes. Unlike
 * DownloadDialogDismissListener, it leaves settings.openDialog unchanged.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class FlagClearDismissListener implements DialogInterface.OnDismissListener
{
    final ParentalSettings settings;

    FlagClearDismissListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onDismiss (DialogInterface dialog)
    {
        settings.getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
