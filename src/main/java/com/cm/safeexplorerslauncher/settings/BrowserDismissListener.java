/*
 * When the browser-settings dialog closes, the keep-screen-on flag is removed from the activity
 * window and dialogOpened is reset to false.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

class BrowserDismissListener implements DialogInterface.OnDismissListener
{
    ParentalBrowserSettings settings;

    BrowserDismissListener(ParentalBrowserSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        settings.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        settings.dialogOpened = false;
    }
}
