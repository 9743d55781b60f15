/*
 * Phone-state callback for LockScreenActivity that finishes the lock screen as soon as a call goes
 * off-hook, meaning it is answered or dialled; every other state is ignored.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	final LockScreenActivity activity;

	CallStateListener(LockScreenActivity la) {
		activity = la;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);

		switch (state) {

		case TelephonyManager.CALL_STATE_OFFHOOK:

			activity.finish();
			break;

		}

	}
}
