/*
 * Drives MainScreen under Robolectric as a user would. Touches go through the window at points
 * relative to a view, and the fake clock is moved on so that delayed callbacks, animations and the
 * app's own threads all run in step with it. FakeClockSleep makes those threads sleep on the fake
 * clock. settle waits until they are asleep again and then runs the main looper, and advance
 * repeats this in 50 ms steps. Each test starts from setUp's stored PIN and installed Paint app.
 * The @After method ends the threads and restores the default time zone that setClock changes.
 */
package com.cm.safeexplorerslauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.KidsSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSettings;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The home screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp", shadows = HomeScreenTest.FakeClockSleep.class)
public class HomeScreenTest {

    /**
     * The app's threads sleep in SystemClock.sleep; Robolectric would only move its clock on and
     * return, so their loops would spin. Here a sleep off the main thread waits until the test
     * moves the clock that far; when a test ends, its threads end.
     */
    @Implements(SystemClock.class)
    public static class FakeClockSleep extends ShadowPausedSystemClock {
        /**
         * Maps each app thread now inside sleep to the uptime it waits for; busy skips these
         * threads while that time is still ahead.
         */
        static final Map<Thread, Long> sleepers = new ConcurrentHashMap<>();
        /**
         * Set only while endThreads runs; volatile so that parked app threads see it on their next
         * 1 ms poll.
         */
        static volatile boolean testOver;

        /**
         * On the main thread Robolectric's own sleep is kept, because only the test moves the
         * clock there and waiting would hang. Other threads poll every 1 ms of real time until the
         * fake uptime reaches the deadline. An interrupt does not end the wait early, but it is
         * set again on return.
         */
        @Implementation
        protected static void sleep(long ms) {
            if (Looper.getMainLooper().isCurrentThread()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            // The deadline is on the fake uptime clock, which moves only when the test idles the
            // main looper: sleep(500) at uptime 1000 returns once a test has moved the clock to
            // 1500.
            long until = SystemClock.uptimeMillis() + ms;
            boolean interrupted = false;
            sleepers.put(Thread.currentThread(), until);
            try {
                while (SystemClock.uptimeMillis() < until) {
                    // ThreadDeath unwinds the app's loop so that the thread ends with the test;
                    // the finally block still takes it out of sleepers.
                    if (testOver)
                        throw new ThreadDeath();
                    LockSupport.parkNanos(1_000_000);
                    // Thread.interrupted clears the flag, so parking keeps waiting instead of
                    // returning at once; the flag is remembered and restored after the loop.
                    interrupted |= Thread.interrupted();
                }
            } finally {
                sleepers.remove(Thread.currentThread());
            }
            if (interrupted)
                Thread.currentThread().interrupt();
        }

        /**
         * With testOver set, busy no longer skips sleeping threads, so settle waits, up to its
         * limit, for them to throw ThreadDeath and end. The flag is then cleared so the next
         * test's threads sleep normally.
         */
        static void endThreads() {
            testOver = true;
            settle();
            testOver = false;
        }

        /** Waits until every app thread sleeps till later or has ended, then runs what they posted. */
        static void settle() {
            // At most 5000 polls of 1 ms, about five seconds of real time, so a thread that never
            // sleeps cannot hang the test.
            for (int i = 0; i < 5000 && busy(); i++)
                LockSupport.parkNanos(1_000_000);
            // Runs what the threads posted to the main thread, now that they are asleep again.
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * An app thread of this test's sandbox (created here, so with its class loader) is awake:
         * not asleep till later, and named "Thread-N" as new Thread names it or running app code.
         */
        private static boolean busy() {
            Thread self = Thread.currentThread();
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread t = e.getKey();
                Long until = sleepers.get(t);
                // Threads of other sandboxes, and threads sleeping past the current uptime, are
                // not counted; at the end of a test even sleepers count until they end.
                if (t == self || t.getContextClassLoader() != self.getContextClassLoader()
                        || (until != null && until > SystemClock.uptimeMillis() && !testOver))
                    continue;
                if (t.getName().startsWith("Thread-"))
                    return true;
                // A thread with any other name is busy only while some frame of its stack is app
                // code.
                for (StackTraceElement f : e.getValue())
                    if (f.getClassName().startsWith("com.cm.safeexplorerslauncher"))
                        return true;
            }
            return false;
        }

        /**
         * Moves the clock in steps of at most 50 ms and settles after each one, so the app's
         * threads react at every step as they would on a device; advance(120) idles 50, 50 and 20
         * ms.
         */
        static void advance(long ms) {
            for (long step; ms > 0; ms -= step) {
                step = Math.min(ms, 50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                settle();
            }
        }
    }

    /**
     * Label of the card shown on first run.
     */
    static final String BROWSER = "Safe Explorers Browser";
    /**
     * A touch held this long outlasts the system long-press timeout by 100 ms, so it counts as a
     * long press.
     */
    static final long LONG_PRESS = ViewConfiguration.getLongPressTimeout() + 100;
    /**
     * Saved before any test changes it, so that endThreads can restore it.
     */
    final TimeZone zone = TimeZone.getDefault();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Home activity of the current test, set by start.
     */
    ActivityController<MainScreen> home;

    @After
    public void endThreads() {
        FakeClockSleep.endThreads();
        TimeZone.setDefault(zone);
    }

    @Before
    public void setUp() {
        // Skips first-run handling and stores PIN 1234 with its recovery question and answer,
        // which the PIN tests rely on.
        AppSettings.setFirstTime(app, false);
        AppSettings.savePin(app, "1234", "Pet's name?", "Rex");
        // a launchable app the child may use
        ComponentName paint = new ComponentName("com.example.paint", "com.example.paint.Main");
        // Registers Paint with a MAIN/LAUNCHER filter, so addPaintCard can find it by name among
        // the installed apps.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(paint).nonLocalizedLabel = "Paint";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(paint, launcher);
    }

    MainScreen start() {
        // setup takes the activity through create, start and resume, and makes it visible.
        home = Robolectric.buildActivity(MainScreen.class).setup();
        return home.get();
    }

    /** Puts Paint on a card as the favourites screen does, then comes back home. */
    void addPaintCard() {
        AppRegistry.addCardApp(AppRegistry.findAllApp("Paint"));
        // Pausing and resuming makes the home screen show the changed card list.
        home.pause().resume();
        // Idling 100 ms lets layout and drawing run, so the card sizes that the touch helpers use
        // are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out and drawn
    }

    static FrameLayout card(int i) {
        // Each entry of cardsLayout is a LinearLayout whose first child is the card. The tests use
        // its child 0 as the touch area, 1 as the app icon, 2 as the edit-mode remove button and 3
        // as the label.
        return (FrameLayout) ((LinearLayout) MainScreen.cardsLayout.getChildAt(i)).getChildAt(0);
    }

    /** A finger at (x, y) of v, lifted after ms, through the window; then the long-press time passes. */
    static void press(View v, float x, float y, long ms) {
        int[] at = new int[2];
        // Local (x, y) is turned into window coordinates because the events are sent to the root
        // view, so they pass down the whole view tree as real touches do.
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // The clock moves ms between DOWN and UP, and the UP's event time is t + ms to match, so
        // the long-press and tap timing sees a finger held that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // Lets app threads woken by the touch finish their work, and runs what they posted.
        FakeClockSleep.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LONG_PRESS));
    }

    /**
     * 50 ms is far below the long-press timeout, so this is a plain tap.
     */
    static void tap(View v, float x, float y) {
        press(v, x, y, 50);
    }

    /** A long press on the card part of card i. */
    static void longPress(int i) {
        View image = card(i).getChildAt(0);
        // The finger goes 40 px above the card's bottom edge, the part that reaches the app; a
        // touch on the card's upper part can go to the sun behind it (see
        // skyShowsThroughCardsAndDoneChecksThePin).
        press(image, image.getWidth() / 2f, image.getHeight() - 40, LONG_PRESS);
    }

    /** The local time is hour:00 now: the sun thread reads the default time zone. */
    static void setClock(int hour) {
        // offset is the time from now's UTC time of day to hour:00, in [0, 24 h). Example: at
        // 10:30 UTC (37 800 000 ms) with hour 9, (32 400 000 - 37 800 000 + 86 400 000) % 86 400
        // 000 = 81 000 000.
        long offset = (hour * 3600_000L - System.currentTimeMillis() % 86400_000L + 86400_000L) % 86400_000L;
        // Offsets above 12 h become negative, which keeps the zone within ±12 h: 81 000 000
        // becomes -5 400 000, UTC-1:30, so 10:30 UTC reads as 9:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200_000L ? offset - 86400_000L : offset), "test"));
    }

    /** The sun is where the time puts it on its arc (from the left at 6:00 and 18:00) and shows the sun or moon. */
    void assertSky(MainScreen screen, int hour, int sun, int wallpaper) {
        // The sun's left edge can travel from 0 up to the layout width minus the sun's own width.
        float span = screen.mainLayout.getWidth() - MainScreen.sunButton.getWidth();
        // The arc covers 720 minutes from 6:00 or 18:00. At 9:00, (540 + 360) % 720 = 180 puts the
        // sun at a quarter of span; at 3:00, 540 puts it at three quarters. The tolerance is 1 px.
        assertEquals((hour * 60 + 360) % 720 * span / 720, MainScreen.sunButton.getX(), 1f);
        // Drawables are compared by their rendered colour, since the screen's drawable need not be
        // the instance that getDrawable returns.
        assertEquals(color(app.getDrawable(sun)), color(MainScreen.sunButton.getDrawable()));
        assertEquals(color(app.getDrawable(wallpaper)), color(screen.mainLayout.getBackground()));
    }

    static String label(int i) {
        return ((TextView) card(i).getChildAt(3)).getText().toString();
    }

    /**
     * Renders d into a 4x4 bitmap and returns its centre pixel. The class's native graphics mode
     * makes this drawing produce real pixels. d's bounds are set to 4x4 for this.
     */
    static int color(Drawable d) {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 4, 4);
        d.draw(new Canvas(b));
        return b.getPixel(2, 2);
    }

    @Test
    public void cardsShowTheirAppAndOpenIt() throws Exception {
        // a process start over saved lists that cannot be read: the first-run lists
        AppRegistry.cardApps = AppRegistry.childApps = null;
        // Three bytes that are not a valid saved list are written to both files named after the
        // lists, so the screen has to fall back to its first-run list.
        for (String file : new String[] { "cardApps", "childApps" })
            try (OutputStream out = app.openFileOutput(file, Context.MODE_PRIVATE)) {
                out.write(new byte[] { 1, 2, 3 });
            }
        MainScreen screen = start();
        assertEquals(1, MainScreen.cardsLayout.getChildCount());
        // The first-run list is the browser card alone.
        assertEquals(BROWSER, label(0));
        assertNotNull(((ImageView) card(0).getChildAt(1)).getDrawable());

        View cardImage = card(0).getChildAt(0);
        tap(cardImage, cardImage.getWidth() / 2f, cardImage.getHeight() - 40);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.cm.safeexplorerslauncher.browser.MainActivity.class.getName(),
                browser.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is missing, so this also checks that
        // the card sends a userId.
        assertEquals(1, browser.getIntExtra("userId", 0));

        // a finger that slides to the card's right edge and is lifted there opens nothing
        int[] at = new int[2];
        cardImage.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float y = at[1] + cardImage.getHeight() - 40;
        cardImage.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
        // Both events are sent without moving the clock, so only the position differs from a tap.
        cardImage.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + cardImage.getWidth(), y, 0));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Paint is added after the browser, so it becomes card 1.
        addPaintCard();
        assertEquals("Paint", label(1));
        cardImage = card(1).getChildAt(0);
        tap(cardImage, cardImage.getWidth() / 2f, cardImage.getHeight() - 40);
        assertEquals("com.example.paint", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.GONE, card(1).getChildAt(2).getVisibility()); // a tap is no long press
    }

    @Test
    public void skyFollowsTheTimeOfDay() {
        setClock(9);
        MainScreen screen = start();
        // Window focus is given as on a device; settle then lets the app's threads run until they
        // sleep.
        home.windowFocusChanged(true);
        FakeClockSleep.settle();
        assertSky(screen, 9, R.drawable.s__sun, R.drawable.wallpaper);

        // a tap on the sun in the open sky, beside the cards
        float x = MainScreen.sunButton.getX(), y = MainScreen.sunButton.getY();
        // The sun lies to the right of the first card, so these taps land on the main layout
        // rather than on a card.
        assertTrue(x > card(0).getWidth());
        // A tap 1 px left of the sun misses it, so the hours stay hidden.
        tap(screen.mainLayout, x - 1, y + 5);
        assertEquals(View.INVISIBLE, screen.hoursText.getVisibility());
        // The second tap's UP comes 50 ms after the current uptime, and the display time is
        // counted from then.
        long shown = SystemClock.uptimeMillis() + 50;
        tap(screen.mainLayout, x + 5, y + 5);
        FakeClockSleep.settle();
        assertEquals(View.VISIBLE, screen.currentTimeImage.getVisibility());
        assertEquals("09:00", screen.hoursText.getText().toString());
        // The hours still show 1900 ms after the tap; by 2100 ms both time views are hidden again.
        FakeClockSleep.advance(shown + 1900 - SystemClock.uptimeMillis());
        assertEquals(View.VISIBLE, screen.hoursText.getVisibility());
        FakeClockSleep.advance(200);
        assertEquals(View.INVISIBLE, screen.hoursText.getVisibility());
        assertEquals(View.INVISIBLE, screen.currentTimeImage.getVisibility());

        setClock(3);
        // Two seconds of fake time let the sun thread read the new zone and move to 3:00.
        FakeClockSleep.advance(2000);
        assertSky(screen, 3, R.drawable.s__moon, R.drawable.wallpaper_black);

        // the balloon wobbles from the second click (animations follow the clock)
        ShadowChoreographer.setPaused(true);
        screen.balloonButton.performClick();
        FakeClockSleep.advance(500);
        assertEquals(0f, screen.balloonButton.getRotation(), 0f);
        screen.balloonButton.performClick();
        FakeClockSleep.advance(500);
        assertTrue(screen.balloonButton.getRotation() > 5f); // on its way to 20°
    }

    @Test
    public void editModeRemovesCardsForGood() {
        MainScreen screen = start();
        addPaintCard();
        // A long press on the first card puts every card into edit mode: the second card's remove
        // button shows, and no app starts.
        longPress(0);
        assertEquals(View.VISIBLE, card(1).getChildAt(2).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        View paint = card(1).getChildAt(0);
        // In edit mode a tap on a card does not start its app.
        tap(paint, paint.getWidth() / 2f, paint.getHeight() - 40);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The next long press leaves edit mode, and the one after it enters again so that the
        // first card's remove button can be tapped.
        longPress(1);
        assertEquals(View.GONE, card(1).getChildAt(2).getVisibility());
        longPress(1);
        tap(card(0).getChildAt(2), 5, 5);
        // The browser card is gone and Paint has moved to index 0.
        assertEquals(1, MainScreen.cardsLayout.getChildCount());
        assertEquals("Paint", label(0));

        // a double tap beside the cards
        tap(MainScreen.cardsLayout, 1000, 100);
        // The first tap beside the cards shows the remove buttons and the second hides them; each
        // tap is followed by LONG_PRESS ms of idle time.
        assertEquals(View.VISIBLE, card(0).getChildAt(2).getVisibility());
        tap(MainScreen.cardsLayout, 1000, 100);
        assertEquals(View.GONE, card(0).getChildAt(2).getVisibility());
        longPress(0);
        assertEquals(View.VISIBLE, card(0).getChildAt(2).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Destroying the activity and building a new one shows that the removal was saved, not
        // just taken off the screen.
        home.pause().stop().destroy();
        start();
        assertEquals(1, MainScreen.cardsLayout.getChildCount());
        assertEquals("Paint", label(0));
    }

    @Test
    public void kidsWallpaperStandsUntilDayTurnsToNight() {
        // 17:00 is still day, so the chosen wallpaper stays.
        setClock(17);
        MainScreen screen = start();
        home.windowFocusChanged(true);
        FakeClockSleep.settle();
        tap(screen.findViewById(R.id.home_kids_settings), 5, 5);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KidsSettings.class.getName(), next.getComponent().getClassName());
        // The settings activity is built from the intent the home screen sent, while the home
        // activity stays alive, so the choice reaches its layout.
        KidsSettings settings = Robolectric.buildActivity(KidsSettings.class, next).setup().get();
        settings.findViewById(R.id.btn_changeBG).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout images = (LinearLayout) dialog.findViewById(R.id.imageContainer);
        assertEquals(2, images.getChildCount());
        ImageView black = (ImageView) images.getChildAt(1);
        black.performClick();
        assertFalse(dialog.isShowing());
        // The home screen shows the very drawable that was picked, the same instance.
        assertSame(black.getDrawable(), screen.mainLayout.getBackground());
        // Two seconds at 17:00 leave it in place.
        FakeClockSleep.advance(2000);
        assertSame(black.getDrawable(), screen.mainLayout.getBackground());

        // At 18:00 day turns to night: the sky replaces the chosen wallpaper and the sun button
        // shows the moon.
        setClock(18);
        FakeClockSleep.advance(2000);
        assertNotSame(black.getDrawable(), screen.mainLayout.getBackground());
        assertEquals(color(app.getDrawable(R.drawable.s__moon)), color(MainScreen.sunButton.getDrawable()));
    }

    static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs what the click posted, such as a dialog dismissal, before the test checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void enterPin(AlertDialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.home_pin_input)).setText(pin);
        click(dialog, R.id.home_pin_ok);
    }

    static String newPin(MainScreen screen, String pin, String again) {
        // Resetting first makes the result null when saving shows no toast, so a toast from an
        // earlier call is never returned.
        ShadowToast.reset();
        screen.newPinField.setText(pin);
        screen.confirmPinField.setText(again);
        click(screen.changePinDialog, R.id.btnSavePin);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pinGateOpensSettingsAndRecoversAForgottenPin() {
        MainScreen screen = start();
        View settings = screen.findViewById(R.id.home_settings);
        tap(settings, 10, 10);
        AlertDialog pin = screen.pinDialog;
        assertTrue(pin.isShowing());
        View hint = pin.findViewById(R.id.home_pin_hint), forgot = pin.findViewById(R.id.home_pin_forgot);
        // Before each of the first four attempts the forgot button is still hidden. Every wrong
        // PIN shows the error, and after the fourth the hint and the forgot button appear.
        for (int wrong = 1; wrong <= 4; wrong++) {
            assertEquals(View.GONE, forgot.getVisibility());
            enterPin(pin, "9999");
            assertEquals(app.getString(R.string.invalid_pin),
                    ((TextView) pin.findViewById(R.id.home_pin_error)).getText().toString());
        }
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.VISIBLE, forgot.getVisibility());
        // Wrong PINs never open the settings.
        assertNull(shadowOf(screen).getNextStartedActivity());

        forgot.performClick();
        AlertDialog recovery = screen.pinRecoveryDialog;
        assertTrue(recovery.isShowing());
        assertEquals("Pet's name?",
                ((TextView) recovery.findViewById(R.id.home_recovery_question)).getText().toString());
        // The answer is compared with its case: "rex" is refused and only shows the recovery hint.
        screen.recoveryAnswerField.setText("rex");
        click(recovery, R.id.home_recovery_ok);
        assertEquals(View.VISIBLE, screen.recoveryHintText.getVisibility());
        assertFalse(screen.changePinDialog.isShowing());
        screen.recoveryAnswerField.setText("Rex");
        click(recovery, R.id.home_recovery_ok);
        assertFalse(recovery.isShowing());
        assertTrue(screen.changePinDialog.isShowing());

        // Empty, mismatched and three-digit PINs are each refused with their own toast, and the
        // stored PIN stays 1234.
        assertEquals(app.getString(R.string.toast_emptypass), newPin(screen, "", ""));
        assertEquals(app.getString(R.string.toast_pinNotConfirm), newPin(screen, "5678", "5679"));
        assertEquals(app.getString(R.string.toast_shortpass), newPin(screen, "567", "567"));
        assertEquals("1234", AppSettings.getPin(app));
        newPin(screen, "5678", "5678");
        assertEquals("5678", AppSettings.getPin(app));
        // Saving a valid PIN shows a success dialog, the latest dialog; its OK closes it together
        // with the change-PIN and PIN dialogs.
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        click(success, R.id.home_success_ok);
        assertFalse(success.isShowing() || screen.changePinDialog.isShowing() || pin.isShowing());

        // The new PIN now opens the parental settings.
        tap(settings, 10, 10);
        enterPin(screen.pinDialog, "5678");
        assertFalse(screen.pinDialog.isShowing());
        assertEquals(ParentalSettings.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skyShowsThroughCardsAndDoneChecksThePin() {
        MainScreen screen = start();
        addPaintCard();
        // a tap on the sky part of a card goes to the sun behind it, not to the app
        View cardImage = card(1).getChildAt(0);
        int[] at = new int[2], main = new int[2];
        // The screen locations of the card and the layout give the card's top-left corner in the
        // layout's coordinates, and the sun is moved there, behind the card's upper part.
        cardImage.getLocationOnScreen(at);
        screen.mainLayout.getLocationOnScreen(main);
        MainScreen.sunButton.setX(at[0] - main[0]);
        MainScreen.sunButton.setY(at[1] - main[1]);
        // The tap lands 10 px inside the card's top-left corner, where the sun now lies.
        tap(screen.getWindow().getDecorView(), at[0] + 10, at[1] + 10);
        // The hours show and no app starts, so the sun got the tap and the card did not.
        assertEquals(View.VISIBLE, screen.hoursText.getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the keyboard's Done checks the PIN as OK does: the hint shows from the 4th wrong one
        tap(screen.findViewById(R.id.home_settings), 10, 10);
        EditText input = (EditText) screen.pinDialog.findViewById(R.id.home_pin_input);
        for (int wrong = 1; wrong <= 4; wrong++) {
            input.setText("0000");
            // Done runs the same PIN check as OK. isShown is true only when the hint and all its
            // parents are visible, so only the fourth wrong PIN shows it.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(wrong == 4, screen.pinDialog.findViewById(R.id.home_pin_hint).isShown());
        }
        input.setText("1234");
        // The right PIN entered with Done opens the parental settings.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ParentalSettings.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
