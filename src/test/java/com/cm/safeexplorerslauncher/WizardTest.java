/*
 * Drives the launcher's first-run setup in Robolectric. Building MainScreen starts
 * FirstTimeScreen, whose pages are filled through EditText ids and moved on with one shared Next
 * button. startFirstRun stores the controller in wizard, and later configurationChange and
 * recreate calls reuse it; toSummary builds on startFirstRun to reach the summary page. Results
 * are checked through toasts, AppSettings, the browser sites content provider and the next started
 * activity. A third test walks WizzardMainscreen's tutorial steps with raw touch events.
 */
package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.Wizzard.FirstTimeScreen;
import com.cm.safeexplorerslauncher.Wizzard.WizzardMainscreen;
import com.cm.safeexplorerslauncher.provider.BrowserSitesProvider;
import com.cm.safeexplorerslauncher.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {

	/**
	 * Application context that the tests use to read AppSettings and query the content provider.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Set by startFirstRun and null until then, so recreation and configuration changes need that
	 * call first.
	 */
	private ActivityController<FirstTimeScreen> wizard;

	/** The first start of the launcher opens the setup wizard; returns it, on its PIN page. */
	private FirstTimeScreen startFirstRun() {
		Activity home = Robolectric.buildActivity(MainScreen.class).setup().get();
		// MainScreen starts the wizard itself, and the recorded intent is reused so the wizard
		// gets exactly what the launcher sent.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(FirstTimeScreen.class.getName(), next.getComponent().getClassName());
		wizard = Robolectric.buildActivity(FirstTimeScreen.class, next).setup();
		return wizard.get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private String pressNext(FirstTimeScreen a) {
		// Clearing earlier toasts makes a null return mean this press raised none, which the tests
		// read as the page being accepted.
		ShadowToast.reset();
		a.findViewById(R.id.btn_welcomeNext).performClick();
		// Runs work posted to the main looper, so a toast or page change the click scheduled has
		// happened before the check.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Fills the PIN and question pages and stops on the summary page. */
	private FirstTimeScreen toSummary() {
		FirstTimeScreen a = startFirstRun();
		type(a, R.id.editPin, "1234");
		type(a, R.id.editPinConfirm, "1234");
		assertNull(pressNext(a));
		type(a, R.id.editQuestion, "Pet?");
		type(a, R.id.editAnswer, "Rex");
		assertNull(pressNext(a));
		return a;
	}

	private int count(String uri) {
		Cursor c = ctx.getContentResolver().query(Uri.parse(uri), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	// First-run setup.
	@Test
	public void firstRunWizardChecksEachPageAndFinishSavesEverything() {
		FirstTimeScreen a = startFirstRun();
		assertTrue(AppSettings.isFirstTime(ctx));

		// PIN page: empty, mismatch (reported before emptiness), short.
		assertEquals(a.getString(R.string.toast_emptypass), pressNext(a));
		type(a, R.id.editPin, "1234");
		// Only the first field is filled, yet the mismatch toast is shown, so the comparison runs
		// before the empty check.
		assertEquals(a.getString(R.string.toast_pinNotConfirm), pressNext(a));
		type(a, R.id.editPin, "123");
		type(a, R.id.editPinConfirm, "123");
		// Matching three-digit PINs pass the mismatch check but are rejected as too short; four
		// digits are accepted below.
		assertEquals(a.getString(R.string.toast_shortpass), pressNext(a));
		// The question field is not in the view tree while the PIN page is still shown.
		assertNull(a.findViewById(R.id.editQuestion));
		type(a, R.id.editPin, "1234");
		type(a, R.id.editPinConfirm, "1234");
		assertNull(pressNext(a));

		// Question page: empty question, then, with the device turned, empty answer.
		assertEquals(a.getString(R.string.toast_questionEmpty), pressNext(a));
		type(a, R.id.editQuestion, "Pet?");
		// Turning to landscape rebuilds the activity; only the answer is reported empty, so the
		// typed question survives.
		RuntimeEnvironment.setQualifiers("+land");
		a = wizard.configurationChange().get();
		assertEquals(a.getString(R.string.toast_answerEmpty), pressNext(a));
		type(a, R.id.editAnswer, "Rex");
		assertNull(pressNext(a));

		// Summary page; Back returns to the question page, Next comes back.
		Button next = (Button) a.findViewById(R.id.btn_welcomeNext);
		assertEquals(a.getString(R.string.btn_next_finish), next.getText().toString());
		assertTrue(a.findViewById(R.id.btn_setDefaultLauncher).isShown());
		// Back on the summary page steps to the question page instead of leaving, as the button
		// text and the removed launcher button confirm.
		a.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(a.getString(R.string.btn_next), next.getText().toString());
		assertNull(a.findViewById(R.id.btn_setDefaultLauncher));
		type(a, R.id.editQuestion, "Pet's name?");
		type(a, R.id.editAnswer, "");
		// recreated, as when the system brings the wizard back: the page's fields are checked
		a = wizard.recreate().get();
		assertEquals(a.getString(R.string.toast_answerEmpty), pressNext(a));
		type(a, R.id.editAnswer, "Rex");
		assertNull(pressNext(a));

		// Finish: stored settings, default whitelist with mode 30, the tutorial opens.
		pressNext(a);
		assertEquals("1234", AppSettings.getPin(ctx));
		assertEquals("Pet's name?", AppSettings.getRecoveryQuestion(ctx));
		assertEquals("Rex", AppSettings.getRecoveryAnswer(ctx));
		assertFalse(AppSettings.isFirstTime(ctx));
		// Two rows make up the default whitelist written on finish.
		assertEquals(2, count(BrowserSitesProvider.whiteSitesUri));
		Cursor c = ctx.getContentResolver().query(Uri.parse(BrowserSitesProvider.opcodeUri),
				null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(30, c.getInt(c.getColumnIndexOrThrow("opcode")));
		c.close();
		// Finishing hands over to the tutorial activity and ends the wizard.
		assertEquals(WizzardMainscreen.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	// The summary page's button saves the settings and opens the home chooser.
	@Test
	public void summaryButtonSavesSettingsAndOpensHomeChooser() {
		FirstTimeScreen a = toSummary();
		// Drops activities started while reaching the summary, so the next check sees only what
		// this button launches.
		shadowOf(a).clearNextStartedActivities();
		a.findViewById(R.id.btn_setDefaultLauncher).performClick();
		assertEquals("1234", AppSettings.getPin(ctx));
		assertEquals("Rex", AppSettings.getRecoveryAnswer(ctx));
		assertFalse(AppSettings.isFirstTime(ctx));
		// The system home settings screen is where a default launcher is chosen.
		assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	private static void tap(View v) {
		// A down and an up event at the same instant at (0,0), sent through dispatchTouchEvent
		// rather than performClick, so the view's own touch handling decides the outcome.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.txt_main)).getText().toString();
	}

	// Tutorial steps, Back, recreation, the last Next opens the home screen; Skip closes.
	@Test
	public void tutorialWalksStepsSurvivesRecreationAndEndsOnHome() {
		FirstTimeScreen w = toSummary();
		pressNext(w);
		ActivityController<WizzardMainscreen> c = Robolectric.buildActivity(WizzardMainscreen.class,
				shadowOf(w).getNextStartedActivity()).setup();
		WizzardMainscreen a = c.get();
		assertEquals(a.getString(R.string.screen_wizzard1), title(a));
		// Back is hidden on the first step and shown on the second.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_back).getVisibility());
		tap(a.findViewById(R.id.btn_gotit));
		assertEquals(a.getString(R.string.screen_wizzard2), title(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_back).getVisibility());
		tap(a.findViewById(R.id.btn_back));
		assertEquals(a.getString(R.string.screen_wizzard1), title(a));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_back).getVisibility());

		for (int i = 0; i < 6; i++)
			tap(a.findViewById(R.id.btn_gotit));
		assertEquals(a.getString(R.string.screen_wizzard7), title(a));
		// Recreation keeps the current step and the Back button's visibility.
		a = c.recreate().get();
		assertEquals(a.getString(R.string.screen_wizzard7), title(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_back).getVisibility());
		// Back from a restored step shows what that step points at, as the straight walk does.
		tap(a.findViewById(R.id.btn_back));
		assertEquals(a.getString(R.string.screen_wizzard6), title(a));
		// Stepping back from a restored step shows the view step 6 points at, as the forward walk
		// does.
		assertTrue(a.findViewById(R.id.fl_kids_addfavorite).isShown());
		// Two taps move from step 6 to step 8, the last step.
		for (int i = 0; i < 2; i++)
			tap(a.findViewById(R.id.btn_gotit));
		assertEquals(a.getString(R.string.screen_wizzard8), title(a));
		a = c.recreate().get();
		Button next = (Button) a.findViewById(R.id.btn_gotit);
		// On the last step the forward button reads as finish, even after recreation.
		assertEquals(a.getString(R.string.screen_wizzard_finish), next.getText().toString());
		tap(a.findViewById(R.id.btn_back));
		assertEquals(a.getString(R.string.screen_wizzard7), title(a));
		assertTrue(a.findViewById(R.id.rl_kids_drawer).isShown());
		// Leaving the last step turns the button text back to next.
		assertEquals(a.getString(R.string.screen_wizzard_next), next.getText().toString());
		tap(next);
		// The first tap only moves to step 8; nothing is started until a tap on the last step.
		assertNull(shadowOf(a).getNextStartedActivity());
		tap(next);
		assertEquals(MainScreen.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		// Built without an intent, this instance's Skip closes the tutorial without starting any
		// activity.
		WizzardMainscreen skipped = Robolectric.buildActivity(WizzardMainscreen.class).setup().get();
		skipped.findViewById(R.id.btn_skip).performClick();
		assertTrue(skipped.isFinishing());
		assertNull(shadowOf(skipped).getNextStartedActivity());
	}
}
