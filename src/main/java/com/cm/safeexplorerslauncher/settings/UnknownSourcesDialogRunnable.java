package com.cm.safeexplorerslauncher.settings;

/**
 * Shows the unknown-sources dialog on the UI thread; installApk may run on the download timer's
 * thread.
 */
class UnknownSourcesDialogRunnable implements Runnable
{
    final ParentalSettings settings;

    UnknownSourcesDialogRunnable (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void run ()
    {
        settings.currentDialog = settings.createUnknownSourcesDialog ();
        settings.currentDialog.show ();
    }
}
