package com.cm.safeexplorerslauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.lockscreen.LockScreenActivity;
import com.cm.safeexplorerslauncher.lockscreen.LockScreenService;
import com.cm.safeexplorerslauncher.settings.AppSettings;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The slide lock (job 20): the home screen's lock service opens it when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.FakeClockSleep.class)
public class SlideLockTest {
    static final ComponentName PAINT = new ComponentName("com.example.paint", "com.example.paint.Main");
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endThreads() {
        HomeScreenTest.FakeClockSleep.endThreads();
    }

    @Before
    public void setUp() {
        AppSettings.setFirstTime(app, false);
        AppSettings.savePin(app, "1234", "Pet's name?", "Rex");
    }

    static ActivityManager.RunningTaskInfo task(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        return task;
    }

    /** Starts home and the lock service it asks for, then turns the screen off over Paint. */
    Intent screenOffOverPaint() {
        Robolectric.buildActivity(MainScreen.class).setup();
        shadowOf(app).clearNextStartedActivities();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LockScreenService.class, service).create();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(
                task(PAINT), task(new ComponentName(app, MainScreen.class))));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static void slide(SeekBar bar, float fraction) {
        Rect thumb = bar.getThumb().getBounds();
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, thumb.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, thumb.centerY(), 0));
    }

    static LockScreenActivity open(Intent lock) {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        HomeScreenTest.FakeClockSleep.settle();
        return activity;
    }

    @Test
    public void screenOffLocksAndSlidingReturnsToTheApp() {
        Intent lock = screenOffOverPaint();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        LockScreenActivity activity = open(lock);
        assertTrue(((TextView) activity.findViewById(R.id.txt_Clock)).getText().toString()
                .matches("([01]\\d|2[0-3]):[0-5]\\d"));

        SeekBar bar = (SeekBar) activity.findViewById(R.id.sb_unlock);
        slide(bar, 0.6f);
        assertEquals(0, bar.getProgress());
        assertNull(shadowOf(activity).getNextStartedActivity());
        slide(bar, 0.95f);
        assertEquals(PAINT, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSlideLockWhileTheTimeLockHoldsAndHomeWhenNoAppWasRecorded() {
        AppSettings.setServiceEnabled(app, true);
        assertNull(screenOffOverPaint());

        // opened after boot: nothing recorded, so sliding goes home
        LockScreenActivity activity = open(new Intent(app, LockScreenActivity.class));
        slide((SeekBar) activity.findViewById(R.id.sb_unlock), 0.95f);
        assertEquals(MainScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
