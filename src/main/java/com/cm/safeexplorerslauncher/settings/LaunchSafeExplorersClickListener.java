/*
 * Reloads the app registry, then tries to open a store app by package name, first a specific
 * package and then a more general one. When neither has a launch intent, it shows the
 * install-manually dialog and keeps it in settings.currentDialog.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.Intent;
import android.view.View;

import com.cm.safeexplorerslauncher.apps.AppRegistry;

public class LaunchSafeExplorersClickListener implements View.OnClickListener
{
    final ParentalSettings settings;

    public LaunchSafeExplorersClickListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick (View v)
    {
        AppRegistry.reloadAllApps ();
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, which is what moves control to each fallback.
        Intent launchSafeExplorers = settings.getPackageManager ().getLaunchIntentForPackage("com.aptoide.partners.safeexplorers");

        if (launchSafeExplorers != null)
        {
            // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than in the
            // settings screen's task.
            launchSafeExplorers.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            settings.startActivity (launchSafeExplorers);
        }
        else
        {
            Intent launchGeneric = settings.getPackageManager ().getLaunchIntentForPackage("com.aptoide.partners");

            if (launchGeneric != null)
            {
                launchGeneric.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settings.startActivity (launchGeneric);
            }
            else
            {
                settings.currentDialog = settings.createInstallManuallyDialog ();
                settings.currentDialog.show ();
            }
        }
    }
}
