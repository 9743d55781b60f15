/*
 * Reacts to screen and boot broadcasts. On screen-off it records the app on top of the task stack
 * and, depending on AppSettings.isLockEnabled, starts LockScreenActivity with that app's class and
 * package as extras, which UnlockListener later uses to return there. screenOn tracks the last
 * screen state, and after boot the lock screen opens when isDefaultLauncher holds.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSecuritySettings;

public class LockScreenReceiver extends BroadcastReceiver {

	private final String lockScreenClassName = "com.cm.safeexplorerslauncher.lockscreen.LockScreenActivity";
	public static boolean screenOn = true;
	/**
	 * Remembers a class across screen-off events; while it holds a class from this launcher's
	 * package, that class replaces the current top activity. UnlockListener resets it to empty.
	 */
	protected static String lastApp = "";
	private final String appPackageName = "com.cm.safeexplorerslauncher";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			String runningClass = am.getRunningTasks(1).get(0).topActivity
					.getClassName();

			String runningPackage = am.getRunningTasks(1).get(0).topActivity
					.getPackageName();

			if (lastApp.contains(appPackageName))
				runningClass = lastApp;
			else
				lastApp = runningClass;

			Log.d("lastApp", lastApp);
			Log.d("RunningClass",
					am.getRunningTasks(1).get(0).topActivity.getClassName());
			Log.d("RunningPackage",
					am.getRunningTasks(1).get(0).topActivity.getPackageName());

			// If the lock screen itself is on top, the second running task supplies the class and
			// package to return to.
			if (runningClass.equals(lockScreenClassName)) {
				runningClass = am.getRunningTasks(2).get(1).topActivity
						.getClassName();
				runningPackage = am.getRunningTasks(2).get(1).topActivity
						.getPackageName();
			}

			screenOn = false;
			if (!AppSettings.isLockEnabled(context)) {
				Intent i = new Intent(context, LockScreenActivity.class);
				i.putExtra("runningClass", runningClass);
				i.putExtra("runningPackage", runningPackage);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}

		else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			screenOn = true;
		} else if (intent.getAction()
				.equals(Intent.ACTION_BOOT_COMPLETED)
				&& ParentalSecuritySettings.isDefaultLauncher(context)) {
			Intent i = new Intent(context, LockScreenActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		}

	}

}
