/*
 * Same polling cycle as ApkDownloadProgressTask, but it posts through AppDownloadProgressUpdater.
 * On each tick it queries settings.downloadId, computes a whole percentage and hands it to the UI
 * thread. At 100 it waits for the file URI, cancels the timer, sets the id to -1, installs the
 * package, dismisses settings.downloadDialog and reloads the app registry. The timer given to the
 * constructor must be the one scheduling this task, because cancelling it is how polling ends.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.DownloadManager;
import android.database.Cursor;

import com.cm.safeexplorerslauncher.apps.AppRegistry;

import java.util.Timer;
import java.util.TimerTask;

class AppDownloadProgressTask extends TimerTask
{
    final ParentalSettings settings;
    final Timer timer;
    int progress;

    AppDownloadProgressTask (ParentalSettings settings, Timer timer)
    {
        this.settings = settings;
        this.timer = timer;
    }

    @Override
    public void run ()
    {
        DownloadManager.Query query = new DownloadManager.Query ();
        query.setFilterById (settings.downloadId);
        Cursor c = settings.downloadManager.query (query);
        // a cancelled or removed download has no row left: nothing more to follow
        if (!c.moveToFirst ())
        {
            c.close ();
            timer.cancel ();
            return;
        }
        int bytesRead = c.getInt (c.getColumnIndex (DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        int fullSize = c.getInt (c.getColumnIndex (DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        c.close();
        // Long arithmetic avoids overflow before dividing. For example, 1,200,000 of 4,800,000
        // bytes gives 120,000,000 / 4,800,000 = 25.
        progress = (int) ((bytesRead * 100L) / fullSize);
        
        settings.runOnUiThread (new AppDownloadProgressUpdater(this));
        
        if (progress == 100)
        {
            // The URI is filled before installApk is called, and the id is cleared only afterwards
            // because the lookup uses it.
            while (settings.apkUri == null)
                settings.apkUri = settings.downloadManager.getUriForDownloadedFile (settings.downloadId);
            timer.cancel ();
            settings.downloadId = -1;
            settings.installApk ();
            settings.downloadDialog.dismiss ();
            AppRegistry.reloadAllApps ();
        }
    }
}
