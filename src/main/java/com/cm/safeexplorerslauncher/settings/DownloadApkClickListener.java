/*
 * Closes the dialog it was built with, builds and shows the download progress dialog, and starts a
 * download from a fixed address.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.AlertDialog;
import android.view.View;

class DownloadApkClickListener implements View.OnClickListener
{
    final ParentalSettings settings;
    final AlertDialog dialog;

    DownloadApkClickListener (ParentalSettings settings, AlertDialog dialog)
    {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v)
    {
        dialog.dismiss ();
        settings.initDownloadDialog ();
        // The shown dialog is kept in settings.downloadDialog so the progress task can dismiss it
        // once the download reaches 100 percent.
        settings.downloadDialog = settings.downloadDialogBuilder.show ();
        settings.startDownload ("https://ftp.example/android/apps/safeexplorersstore.apk");
    }
}
