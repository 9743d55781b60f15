package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimeSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/** The time limit settings, the countdown and the time-up lock. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<TimerService> timer;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        AppSettings.setFirstTime(app, false);
        AppSettings.savePin(app, "1234", "Pet?", "Rex");
        timer = Robolectric.buildService(TimerService.class).create();
    }

    /** The process ends with the test: no timer runs on (the flag lives in memory only). */
    @After
    public void tearDown() {
        ParentalTimerManager.markTimerStopped();
        TimeZone.setDefault(zone);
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

    /** Home screen, settings button, PIN: the parental settings it opens, billing answered. */
    private ParentalSettings openSettings(ActivityController<MainScreen> home) {
        ParentalSettingsTest.touch(home.get().findViewById(R.id.home_settings));
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.home_pin_input)).setText("1234");
        pin.findViewById(R.id.home_pin_ok).performClick();
        home.pause();
        ParentalSettings p = Robolectric.buildActivity(ParentalSettings.class,
                ParentalSettingsTest.next(ParentalSettings.class.getName())).setup().get();
        ParentalSettingsTest.idle();
        return p;
    }

    /** Its time settings button (the premium purchase recorded): the time settings. */
    private Activity timeSettings(ParentalSettings p) {
        ParentalSettingsTest.touch(p.findViewById(R.id.btnTimeSettings));
        return Robolectric.buildActivity(ParentalTimeSettings.class,
                ParentalSettingsTest.next(ParentalTimeSettings.class.getName())).setup().get();
    }

    private String timeLeft(Activity s) {
        return ((TextView) s.findViewById(R.id.timeleft)).getText().toString();
    }

    private void setLimit(Activity s, boolean daily, int hours, int minutes) {
        ((CompoundButton) s.findViewById(R.id.swt_time_enable)).setChecked(true);
        ((RadioGroup) s.findViewById(R.id.radioTimeGroup)).getChildAt(daily ? 1 : 0).performClick();
        ((NumberPicker) s.findViewById(R.id.hour)).setValue(hours);
        ((NumberPicker) s.findViewById(R.id.minute)).setValue(minutes);
        s.findViewById(R.id.btn_startTimer).performClick();
    }

    private void store(String file, Object... values) throws Exception {
        try (ObjectOutputStream os = new ObjectOutputStream(app.openFileOutput(file, Context.MODE_PRIVATE))) {
            for (Object value : values) os.writeObject(value);
        }
    }

    @Test
    public void settingsStartShowAndCancelLimit() throws Exception {
        a.b.a.a.b.d.recordPurchase("premium");
        ActivityController<MainScreen> home = Robolectric.buildActivity(MainScreen.class).setup();
        ParentalSettings p = openSettings(home);
        Activity s = timeSettings(p);
        assertFalse(((CompoundButton) s.findViewById(R.id.swt_time_enable)).isChecked());
        assertFalse(s.findViewById(R.id.btn_startTimer).isEnabled());

        // started: shown, paused while the parent is here; reopened it shows on, and off cancels it
        setLimit(s, false, 0, 2);
        assertEquals("00:02", timeLeft(s));
        assertTrue(s.isFinishing());
        s = timeSettings(p);
        CompoundButton enable = s.findViewById(R.id.swt_time_enable);
        assertTrue(enable.isChecked());
        enable.setChecked(false);
        assertFalse(ParentalTimerManager.isPaused());
        home.resume();
        assertFalse(ParentalTimerManager.isTimerRunning());

        // started again, it runs at home for a minute
        setLimit(timeSettings(openSettings(home)), false, 0, 2);
        home.resume();
        assertTrue(ParentalTimerManager.isTimerRunning());
        deliverTimerStarts();
        passMinutes(1);

        // the PIN gate pauses it; the wall clock as its files hold it: a minute ran at home, then
        // the parent stays 3 minutes here
        p = openSettings(home);
        assertTrue(ParentalTimerManager.isPaused());
        int now = ParentalTimerManager.currentMinuteOfDay();
        store("timeStarted", now - 4);
        store("ispaused", true, now - 3, 0);
        s = timeSettings(p);
        assertTrue(((CompoundButton) s.findViewById(R.id.swt_time_enable)).isChecked());
        assertTrue(((CompoundButton) ((RadioGroup) s.findViewById(R.id.radioTimeGroup)).getChildAt(0)).isChecked());
        assertEquals("00:01", timeLeft(s));

        // home again: the minute left locks it
        home.resume();
        assertEquals(1, deliverTimerStarts().getIntExtra("MINUTE", -1));
        passMinutes(1);
        assertNotNull(ParentalSettingsTest.next(LockScreen.class.getName()));
    }

    @Test
    public void timeUpLocksHomeUntilNewDay() throws Exception {
        ActivityController<MainScreen> home = Robolectric.buildActivity(MainScreen.class).setup();
        setLimit(Robolectric.buildActivity(ParentalTimeSettings.class).setup().get(), true, 0, 2);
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
        // 1h10 saved, 5 minutes paused before the process restarted, and paused again: its
        // countdown runs out without locking
        ParentalTimerManager.clearPauseState();
        ParentalTimerManager.startTimer(1, 10);
        store("ispaused", false, 0, 5);
        ParentalTimerManager.pauseTimer();
        deliverTimerStarts();
        passMinutes(70);
        assertFalse(AppSettings.isServiceEnabled(app));
        // started 20 minutes ago, 15 of them used: 0h55 left (an hour borrowed), then the lock
        store("timeStarted", ParentalTimerManager.currentMinuteOfDay() - 20);
        ParentalTimerManager.resumeTimer();
        assertTrue(ParentalTimerManager.isTimerRunning());
        Intent resumed = deliverTimerStarts();
        assertEquals(0, resumed.getIntExtra("HOUR", -1));
        assertEquals(55, resumed.getIntExtra("MINUTE", -1));
        passMinutes(55);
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

        // 0h30 started at 23:50 and resumed at 0:00: 0h20 left
        HomeScreenTest.setClock(0);
        ParentalTimerManager.clearPauseState();
        ParentalTimerManager.startTimer(0, 30);
        ParentalTimerManager.pauseTimer();
        store("timeStarted", 1430);
        ParentalTimerManager.resumeTimer();
        assertEquals(20, deliverTimerStarts().getIntExtra("MINUTE", -1));
    }

    @Test
    public void timeSettingsCountAcrossMidnightAndStopAtZero() throws Exception {
        ParentalTimerManager.init(app);
        store("isdaily", false);
        store("savedTime", 0, 30);
        // started at 23:50, paused at 0:10: 20 minutes used
        store("timeStarted", 1430);
        store("ispaused", true, 10, 0);
        assertEquals("00:10", timeLeft(Robolectric.buildActivity(ParentalTimeSettings.class).setup().get()));
        // started at 10:00, paused at 11:40: all the time used
        store("timeStarted", 600);
        store("ispaused", true, 700, 0);
        assertEquals("00:00", timeLeft(Robolectric.buildActivity(ParentalTimeSettings.class).setup().get()));
    }
}
