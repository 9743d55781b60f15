/*
 * Runnable run on the UI thread that copies the task's current progress percentage into
 * settings.downloadProgress.
 */
package com.cm.safeexplorerslauncher.settings;

class ApkDownloadProgressUpdater implements Runnable
{
    final ApkDownloadProgressTask task;

    ApkDownloadProgressUpdater (ApkDownloadProgressTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.settings.downloadProgress.setProgress (task.progress);
    }
}
