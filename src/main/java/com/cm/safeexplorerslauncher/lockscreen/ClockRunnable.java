package com.cm.safeexplorerslauncher.lockscreen;

import android.os.SystemClock;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Background loop that refreshes the lock-screen clock once a minute on the UI thread, until it is
 * interrupted.
 */
class ClockRunnable implements Runnable {

	final LockScreenActivity activity;

	ClockRunnable(LockScreenActivity la) {
		activity = la;
	}

	public void run() {

		activity.clockFormat = new DecimalFormat("00");
		activity.clockCalendar = Calendar.getInstance();

		activity.runOnUiThread(new ClockFirstUpdate(this));

		// Waits to the next minute boundary. For example, at 12:34:45 it sleeps 15 s, so later
		// updates land near :00.
		SystemClock.sleep((60 - activity.clockCalendar.get(Calendar.SECOND)) * 1000);

		// interrupted when the lock screen is destroyed
		while (!Thread.currentThread().isInterrupted()) {
			activity.clockCalendar = Calendar.getInstance();

			activity.runOnUiThread(new ClockPeriodicUpdate(this));

			SystemClock.sleep(1000 * 60);
		}
	}
}
