/*
 * Full-screen lock screen shown over the keyguard, with a clock and a slide-to-unlock bar.
 * onCreate starts a ClockRunnable thread, wires the bar to UnlockListener and registers
 * CallStateListener so that a call closes the screen. onDestroy stops both. When launched with a
 * kill extra of 1, it clears its window flags and finishes at once.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.R;

import java.text.DecimalFormat;
import java.util.Calendar;

public class LockScreenActivity extends Activity {

	/**
	 * ClockRunnable writes clockFormat and clockCalendar from its own thread, and the UI-thread
	 * clock updates read them to fill clockView.
	 */
	TextView clockView;
	SlideButton slideButton;
	DecimalFormat clockFormat;
	Calendar clockCalendar;
	Thread clockThread;
	TelephonyManager telephonyManager;
	CallStateListener callStateListener;

	/* Keys are never passed on; only the home key is reported as handled. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if(event.getKeyCode() == KeyEvent.KEYCODE_POWER){
			return false;
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN){
			return false;
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_POWER){
			return false;
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
			return true;
		}
		return false;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * The empty body swallows the back button, so back cannot leave the lock screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() != null && getIntent().hasExtra("kill")
				&& getIntent().getExtras().getInt("kill") == 1) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			finish();

		} else {

			// The resulting window is full screen, shown over the keyguard and dismissing it;
			// keep-screen-on is added and then cleared, so the display can still time out.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			setContentView(R.layout.activity_custom_lock_screen);

			clockView = findViewById(R.id.txt_Clock);
			slideButton = findViewById(R.id.sb_unlock);

			// The clock thread loops until this activity is destroyed.
			clockThread = new Thread(new ClockRunnable(this));
			clockThread.start();

			// sliding unlocks even when call states cannot be heard
			slideButton.setSlideButtonListener(new UnlockListener(this));

			try {

				callStateListener = new CallStateListener(this);
				telephonyManager = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume, power, camera and home presses are consumed here; any other key is reported as
		// unhandled.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_POWER
				|| keyCode == KeyEvent.KEYCODE_CAMERA
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else
			return false;
	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ClockRunnable checks the interrupt flag only between sleeps, and SystemClock.sleep does
		// not end early when interrupted, so the thread exits once its current sleep finishes.
		if (clockThread != null)
			clockThread.interrupt();
		if (telephonyManager != null)
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
	}

}
