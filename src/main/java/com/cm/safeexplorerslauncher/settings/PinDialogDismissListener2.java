/*
 * When the PIN dialog closes, the keep-screen-on flag is removed from the security settings window
 * and openedDialog is reset to 0.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class PinDialogDismissListener2 implements DialogInterface.OnDismissListener
{
    ParentalSecuritySettings settings;

    PinDialogDismissListener2(ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        settings.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings.openedDialog = 0;
    }
}
