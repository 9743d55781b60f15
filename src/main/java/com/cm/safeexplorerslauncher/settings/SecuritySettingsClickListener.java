/*
 * Opens the system security settings screen through ParentalSettings.activeInstance, closes its
 * own dialog, then sets settings.unknownSourcesPressed to true.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class SecuritySettingsClickListener implements View.OnClickListener
{
    final ParentalSettings settings;
    final AlertDialog dialog;

    SecuritySettingsClickListener (ParentalSettings settings, AlertDialog dialog)
    {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v)
    {
        Intent security = new Intent ();
        // ACTION_SECURITY_SETTINGS is the platform action for the system security screen, so no
        // target class is needed.
        security.setAction (android.provider.Settings.ACTION_SECURITY_SETTINGS);
        ParentalSettings.activeInstance.startActivity (security);
        dialog.dismiss ();
        settings.unknownSourcesPressed = true;
    }
}
