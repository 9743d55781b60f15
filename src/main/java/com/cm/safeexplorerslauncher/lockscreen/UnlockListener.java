/*
 * When a slide completes, reopens the class and package stored in the lock screen's intent, or
 * MainScreen when none was stored, and then finishes the lock screen.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import android.content.Intent;

import com.cm.safeexplorerslauncher.MainScreen;

class UnlockListener implements SlideUnlockListener {

	final LockScreenActivity activity;

	UnlockListener(LockScreenActivity la) {
		activity = la;
	}

	@Override
	public void onSlideUnlock() {

		Intent i;

		if (activity.getIntent() != null
				&& activity.getIntent().hasExtra("runningClass")) {
			String appPackage = activity.getIntent().getExtras()
					.getString("runningPackage");
			String appClass = activity.getIntent().getExtras()
					.getString("runningClass");
			i = new Intent();
			i.setClassName(appPackage, appClass);
		} else {
			i = new Intent(activity.getApplicationContext(),
					MainScreen.class);
		}
		// Clearing lastApp lets the next screen-off record whichever app is on top at that time.
		LockScreenReceiver.lastApp = "";
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
		activity.finish();
	}

}
