/*
 * On dialog dismissal, clears FLAG_KEEP_SCREEN_ON on the settings window so it may sleep again,
 * and resets settings.openDialog to 0.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class ParentalSettingsDismissListener implements DialogInterface.OnDismissListener
{
    final ParentalSettings settings;

    ParentalSettingsDismissListener (ParentalSettings settings)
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
