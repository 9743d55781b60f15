/*
 * Opens the device's system settings app by asking the package manager for the launch intent of
 * the com.android.settings package.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.Intent;
import android.view.View;

class OpenSystemSettingsClickListener implements View.OnClickListener
{
    ParentalSecuritySettings settings;

    OpenSystemSettingsClickListener(ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        // getLaunchIntentForPackage returns null when that package has no launcher activity.
        Intent i = settings.getPackageManager().getLaunchIntentForPackage("com.android.settings");
        settings.getApplicationContext().startActivity(i);
    }
}
