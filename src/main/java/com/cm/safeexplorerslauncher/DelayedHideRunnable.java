/*
 * Waits two seconds on whatever thread runs it, then posts HideViewsRunnable to MainScreen's UI
 * thread to hide the time views.
 */
package com.cm.safeexplorerslauncher;

import android.os.SystemClock;

    class DelayedHideRunnable implements Runnable
    {
        final MainScreen screen;

        DelayedHideRunnable(MainScreen screen) {
            this.screen = screen;
        }

        @Override
        public void run() {
            SystemClock.sleep(2000);
            screen.runOnUiThread(new HideViewsRunnable(this));
        }
    }
