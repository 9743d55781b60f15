package com.cm.safeexplorerslauncher;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;

/**
 * Counts down the time started by ParentalTimerManager (extras HOUR and MINUTE). When it has run
 * out while the timer still runs, the timer is marked stopped, the time-up flag is set and
 * LockScreen opens. Each new start replaces the earlier countdown.
 */
public class TimerService extends Service implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // forget the earlier countdown
        handler.removeCallbacks(this);
        if (intent != null) {
            int hour = intent.getIntExtra("HOUR", 0);
            int minute = intent.getIntExtra("MINUTE", 0);
            handler.postDelayed(this, (hour * 60L + minute) * 60L * 1000L);
        }
        return START_NOT_STICKY;
    }

    // time is up
    @Override
    public void run() {
        // a paused or cancelled timer does not lock
        if (ParentalTimerManager.isTimerRunning()) {
            ParentalTimerManager.markTimerStopped();
            ParentalTimerManager.setServiceEnabled(true);
            Intent lock = new Intent(getApplicationContext(), LockScreen.class);
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lock);
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
