package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimeSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Calendar;

/** Jobs 14 and 15: the time limit settings, the countdown and the time-up lock. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<TimerService> timer;

    @Before
    public void setUp() {
        AppSettings.setFirstTime(app, false);
        AppSettings.savePin(app, "1234", "Pet?", "Rex");
        timer = Robolectric.buildService(TimerService.class).create();
    }

    /** Plays the system: hands every start of the timer service to the one service instance. */
    private Intent deliverTimerStarts() {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (TimerService.class.getName().equals(i.getComponent().getClassName())) {
                timer.withIntent(last = i).startCommand(0, 1);
            }
        }
        return last;
    }

    private void passMinutes(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    private String nextActivity() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The parental settings open it only past the premium gate, so the test starts it directly. */
    private Activity setLimit(boolean daily, int hours, int minutes) {
        Activity s = Robolectric.buildActivity(ParentalTimeSettings.class).setup().get();
        ((CompoundButton) s.findViewById(R.id.swt_time_enable)).setChecked(true);
        ((RadioGroup) s.findViewById(R.id.radioTimeGroup)).getChildAt(daily ? 1 : 0).performClick();
        ((NumberPicker) s.findViewById(R.id.hour)).setValue(hours);
        ((NumberPicker) s.findViewById(R.id.minute)).setValue(minutes);
        s.findViewById(R.id.btn_startTimer).performClick();
        return s;
    }

    private void store(String file, Object value) throws Exception {
        try (ObjectOutputStream os = new ObjectOutputStream(app.openFileOutput(file, Context.MODE_PRIVATE))) {
            os.writeObject(value);
        }
    }

    @Test
    public void settingsStartPausedTimerAndOffCancels() {
        ActivityController<MainScreen> home = Robolectric.buildActivity(MainScreen.class).setup();
        Activity s = Robolectric.buildActivity(ParentalTimeSettings.class).setup().get();
        assertFalse(((CompoundButton) s.findViewById(R.id.swt_time_enable)).isChecked());
        assertFalse(s.findViewById(R.id.btn_startTimer).isEnabled());

        s = setLimit(true, 1, 30);
        assertEquals("01:30", ((TextView) s.findViewById(R.id.timeleft)).getText().toString());
        assertTrue(s.isFinishing());
        assertTrue(ParentalTimerManager.isPaused());
        assertTrue(ParentalTimerManager.isDaily());
        assertFalse(ParentalTimerManager.isTimerRunning());
        Intent start = deliverTimerStarts();
        assertEquals(1, start.getIntExtra("HOUR", -1));
        assertEquals(30, start.getIntExtra("MINUTE", -1));

        // reopened while paused: on, daily, the time left shown
        s = Robolectric.buildActivity(ParentalTimeSettings.class).setup().get();
        CompoundButton enable = s.findViewById(R.id.swt_time_enable);
        assertTrue(enable.isChecked());
        assertTrue(((CompoundButton) ((RadioGroup) s.findViewById(R.id.radioTimeGroup)).getChildAt(1)).isChecked());
        assertTrue(((TextView) s.findViewById(R.id.timeleft)).getText().toString().matches("01:(30|29)"));

        // off cancels: the home screen no longer resumes a timer
        enable.setChecked(false);
        assertFalse(s.findViewById(R.id.btn_startTimer).isEnabled());
        assertFalse(ParentalTimerManager.isPaused());
        home.pause().resume();
        assertFalse(ParentalTimerManager.isTimerRunning());
    }

    @Test
    public void timeUpLocksHomeUntilNewDay() throws Exception {
        ActivityController<MainScreen> home = Robolectric.buildActivity(MainScreen.class).setup();
        setLimit(true, 0, 2);
        deliverTimerStarts();
        passMinutes(1);

        // the home screen comes back: the time counts from now, the earlier countdown is replaced
        home.pause().resume();
        assertTrue(ParentalTimerManager.isTimerRunning());
        deliverTimerStarts();
        shadowOf(app).clearNextStartedActivities();
        passMinutes(1);
        assertNull(nextActivity());
        passMinutes(1);
        assertTrue(AppSettings.isServiceEnabled(app));
        assertFalse(ParentalTimerManager.isTimerRunning());
        assertEquals(LockScreen.class.getName(), nextActivity());

        // while locked the home screen sends the child back to the lock
        home.pause().resume();
        assertEquals(LockScreen.class.getName(), nextActivity());

        // a new day restarts the daily limit and lifts the lock
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        store("lastDate", yesterday);
        home.pause().resume();
        assertFalse(AppSettings.isServiceEnabled(app));
        assertTrue(ParentalTimerManager.isTimerRunning());
        assertEquals(2, deliverTimerStarts().getIntExtra("MINUTE", -1));
        assertFalse(LockScreen.class.getName().equals(nextActivity()));
    }

    @Test
    public void resumeSubtractsUsedTimeOrLocks() throws Exception {
        ParentalTimerManager.init(app);
        // 1h10 saved and paused: its countdown runs out without locking
        ParentalTimerManager.clearPauseState();
        ParentalTimerManager.startTimer(1, 10);
        ParentalTimerManager.pauseTimer();
        deliverTimerStarts();
        passMinutes(70);
        assertFalse(AppSettings.isServiceEnabled(app));
        // started 20 minutes ago: 0h50 left (an hour borrowed), then the lock
        store("timeStarted", ParentalTimerManager.currentMinuteOfDay() - 20);
        ParentalTimerManager.resumeTimer();
        assertTrue(ParentalTimerManager.isTimerRunning());
        Intent resumed = deliverTimerStarts();
        assertEquals(0, resumed.getIntExtra("HOUR", -1));
        assertEquals(50, resumed.getIntExtra("MINUTE", -1));
        passMinutes(50);
        assertTrue(AppSettings.isServiceEnabled(app));

        // 0h10 saved and 30 minutes used: out of time, the lock flag is set and no timer runs
        AppSettings.setServiceEnabled(app, false);
        ParentalTimerManager.clearPauseState();
        ParentalTimerManager.startTimer(0, 10);
        ParentalTimerManager.pauseTimer();
        store("timeStarted", ParentalTimerManager.currentMinuteOfDay() - 30);
        ParentalTimerManager.resumeTimer();
        assertTrue(AppSettings.isServiceEnabled(app));
        assertFalse(ParentalTimerManager.isTimerRunning());
    }
}
