/*
 * Keeps a LockScreenReceiver registered for screen-on and screen-off broadcasts for as long as the
 * service lives, because those two broadcasts reach only receivers registered at runtime. onBind
 * returns null, so the service cannot be bound.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class LockScreenService extends Service {

	BroadcastReceiver screenReceiver;

	@Override
	public IBinder onBind(Intent intent) {

		return null;

	}

	@Override
	public void onCreate() {

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);

		screenReceiver = new LockScreenReceiver();

		registerReceiver(screenReceiver, filter);

		super.onCreate();
	}

	@Override
	public void onDestroy() {

		unregisterReceiver(screenReceiver);

		super.onDestroy();
	}
}
