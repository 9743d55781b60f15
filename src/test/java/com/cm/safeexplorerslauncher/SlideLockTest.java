/*
 * Tests the slide lock that LockScreenService starts on screen-off and boot broadcasts. Helpers
 * build MainScreen, take the service start it queues and create that service, then set Android's
 * running-task list, top first, before sending a broadcast, so the service can see which app was
 * in front. The lock activity is built from the intent the broadcast starts, and its seek bar is
 * dragged by real touch events: a long enough slide starts the app recorded at lock time, or the
 * home screen when none was recorded. Clock threads come from HomeScreenTest.FakeClockSleep and
 * are ended after each test.
 */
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
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.lockscreen.LockScreenActivity;
import com.cm.safeexplorerslauncher.lockscreen.LockScreenService;
import com.cm.safeexplorerslauncher.settings.AppSettings;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The slide lock: the home screen's lock service opens it when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.FakeClockSleep.class)
public class SlideLockTest {
    /**
     * Another package's activity, used only as the top task the service sees; it is not installed.
     */
    static final ComponentName PAINT = new ComponentName("com.example.paint", "com.example.paint.Main");
    static final ComponentName HOME = new ComponentName("com.cm.safeexplorerslauncher", MainScreen.class.getName());
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clock threads started during a test are ended so they do not keep running into the next
     * test.
     */
    @After
    public void endThreads() {
        HomeScreenTest.FakeClockSleep.endThreads();
    }

    @Before
    public void setUp() {
        AppSettings.setFirstTime(app, false);
        AppSettings.savePin(app, "1234", "Pet's name?", "Rex");
    }

    /**
     * Only topActivity is filled in; every other field of the task keeps its default.
     */
    static ActivityManager.RunningTaskInfo task(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        return task;
    }

    /** Starts home and the lock service it asks for. */
    void startHome() {
        Robolectric.buildActivity(MainScreen.class).setup();
        // Activities MainScreen started during setup are dropped, so later reads see only what the
        // lock service starts.
        shadowOf(app).clearNextStartedActivities();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
        // The service is built with MainScreen's own start intent and only created, with no start
        // command delivered.
        Robolectric.buildService(LockScreenService.class, service).create();
    }

    /** Android's broadcast with these tasks running, top first; the activity it starts. */
    Intent broadcast(String action, ComponentName... tasks) {
        ActivityManager.RunningTaskInfo[] running = new ActivityManager.RunningTaskInfo[tasks.length];
        for (int i = 0; i < tasks.length; i++)
            running[i] = task(tasks[i]);
        // The first component given becomes the top task; screenOffOverPaint passes Paint over the
        // home screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(running));
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast and runs what it posts before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the broadcast started no activity, as while the time lock holds.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts home and its lock service, then turns the screen off over Paint. */
    Intent screenOffOverPaint() {
        startHome();
        return broadcast(Intent.ACTION_SCREEN_OFF, PAINT, HOME);
    }

    static void slide(SeekBar bar, float fraction) {
        Rect thumb = bar.getThumb().getBounds();
        long t = SystemClock.uptimeMillis();
        // The target x is a share of the bar's width: a 200-pixel bar and 0.95 give x = 190, while
        // the touch begins on the thumb's centre.
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, thumb.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, thumb.centerY(), 0));
    }

    static ActivityController<LockScreenActivity> open(Intent lock) {
        ActivityController<LockScreenActivity> activity = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        // The full setup and FakeClockSleep.settle both run before the tests read the clock text.
        HomeScreenTest.FakeClockSleep.settle();
        return activity;
    }

    /** Android 12 and later refuse call states to an app that was not granted the phone permission. */
    @Implements(TelephonyManager.class)
    public static class NoPhonePermission extends ShadowTelephonyManager {
        @Implementation
        protected void listen(PhoneStateListener listener, int events) {
            // Unregistering with LISTEN_NONE still goes through; every other listen throws, so the
            // lock activity has to work without phone call states.
            if (events != PhoneStateListener.LISTEN_NONE)
                throw new SecurityException("READ_PHONE_STATE");
        }
    }

    @Test
    public void screenOffLocksAndSlidingReturnsToTheApp() {
        Intent lock = screenOffOverPaint();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        ActivityController<LockScreenActivity> controller = open(lock);
        LockScreenActivity activity = controller.get();
        TextView clock = activity.findViewById(R.id.txt_Clock);
        // The clock shows 24-hour time, hours 00 to 23 and minutes 00 to 59.
        assertTrue(clock.getText().toString().matches("([01]\\d|2[0-3]):[0-5]\\d"));

        SeekBar bar = (SeekBar) activity.findViewById(R.id.sb_unlock);
        // A slide to 60% of the width is not enough: the bar springs back to 0 and nothing starts.
        slide(bar, 0.6f);
        assertEquals(0, bar.getProgress());
        assertNull(shadowOf(activity).getNextStartedActivity());
        slide(bar, 0.95f);
        // At 95% the lock starts Paint, the app on top at screen-off, and closes itself.
        assertEquals(PAINT, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());

        // gone, it sets its clock no more
        controller.destroy();
        clock.setText("");
        // Two minutes pass after destroy and the cleared text stays empty, so no clock update
        // reaches the destroyed activity's view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        HomeScreenTest.FakeClockSleep.settle();
        assertEquals("", clock.getText().toString());
    }

    @Test
    @Config(shadows = NoPhonePermission.class)
    public void noSlideLockWhileTheTimeLockHoldsThenOverHomeAloneAndAfterBoot() {
        AppSettings.setServiceEnabled(app, true);
        // With the service flag set, the time lock holding, screen-off over Paint starts no slide
        // lock.
        assertNull(screenOffOverPaint());
        AppSettings.setServiceEnabled(app, false);
        Intent lock = broadcast(Intent.ACTION_SCREEN_OFF, HOME);
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // With only the home screen running, the lock records MainScreen as the class to return
        // to.
        assertEquals(MainScreen.class.getName(), lock.getStringExtra("runningClass"));

        // after boot, with this launcher the default home: nothing recorded, so sliding goes home,
        // the phone permission not granted
        lock = broadcast(Intent.ACTION_BOOT_COMPLETED, HOME);
        // The boot broadcast records no runningClass, and sliding then falls back to the home
        // screen.
        assertNull(lock.getStringExtra("runningClass"));
        LockScreenActivity activity = open(lock).get();
        slide((SeekBar) activity.findViewById(R.id.sb_unlock), 0.95f);
        assertEquals(MainScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
