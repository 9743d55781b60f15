/*
 * Runnable run on the UI thread that writes the task's latest progress value into
 * settings.downloadProgress.
 */
package com.cm.safeexplorerslauncher.settings;

class AppDownloadProgressUpdater implements Runnable
{
    final AppDownloadProgressTask task;

    AppDownloadProgressUpdater (AppDownloadProgressTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.settings.downloadProgress.setProgress (task.progress);
    }
}
