/*
 * Drives the parental web filter screen under Robolectric and checks that what it saves reaches
 * the site-list provider and changes what the browser lets through. open builds the screen, add
 * and refusal work its add dialog through ShadowDialog's latest dialog, rows reads the on-screen
 * list with its check marks, and stored reads the provider back in the same "+site"/"-site" form,
 * so screen and storage compare as plain strings. After the screen finishes, the browser is
 * checked through BrowserTest's helpers against the same stored data.
 */
package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.browser.MainActivity;
import com.cm.safeexplorerslauncher.provider.BrowserSitesProvider;
import com.cm.safeexplorerslauncher.settings.ParentalBrowserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web filter settings: what they save is what the browser filters by. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFilterSettingsTest {
	/**
	 * The application context; its content resolver reaches the provider that both the settings
	 * screen and the browser read.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * setup runs create, start and resume, so the screen has loaded the stored mode and list
	 * before the test inspects it.
	 */
	private ParentalBrowserSettings open() {
		return Robolectric.buildActivity(ParentalBrowserSettings.class,
				new Intent(ctx, ParentalBrowserSettings.class)).setup().get();
	}

	/** Types into the add dialog and confirms by its button or the keyboard; returns the dialog. */
	private static Dialog add(Activity settings, String text, boolean keyboard) {
		settings.findViewById(R.id.btn_add).performClick();
		// The dialog is taken as the latest one shown, so this relies on btn_add opening a new one
		// each time; otherwise an earlier dialog would come back.
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText link = dialog.findViewById(R.id.editLink);
		link.setText(text);
		// true sends IME_ACTION_DONE to the field, the route a keyboard's Done key takes, and
		// false taps okBtn; the test expects the same outcome from both.
		if (keyboard)
			link.onEditorAction(EditorInfo.IME_ACTION_DONE);
		else
			dialog.findViewById(R.id.okBtn).performClick();
		// Returned so the caller can see whether it closed, after an accepted or empty entry, or
		// stayed open with an error.
		return dialog;
	}

	private static String refusal(Dialog dialog) {
		// A refused entry keeps the dialog open with textViewInvalidAddress shown; it is dismissed
		// here so the next add gets a fresh dialog.
		assertTrue(dialog.isShowing());
		TextView invalid = dialog.findViewById(R.id.textViewInvalidAddress);
		assertEquals(View.VISIBLE, invalid.getVisibility());
		dialog.dismiss();
		return invalid.getText().toString();
	}

	private static String rows(ListView list) {
		// Gives for example "+badword -games": "+" for a checked row, "-" for an unchecked one,
		// then the adapter item, space separated.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.append(list.isItemChecked(i) ? "+" : "-").append(list.getAdapter().getItem(i)).append(' ');
		return rows.toString().trim();
	}

	private String stored(String uri) {
		StringBuilder rows = new StringBuilder();
		Cursor cursor = ctx.getContentResolver().query(Uri.parse(uri), null, null, null, null);
		while (cursor.moveToNext())
			rows.append(uri.endsWith("opcode") ? cursor.getString(0)
					: (cursor.getInt(cursor.getColumnIndexOrThrow("checked")) == 1 ? "+" : "-")
							+ cursor.getString(cursor.getColumnIndexOrThrow("site")) + " ");
		cursor.close();
		return rows.toString().trim();
	}

	/**
	 * Walks the whole flow: enabling, blacklist words with duplicates and empty input, toggling
	 * and removing, then whitelist addresses, leaving by btnBack, and checking storage and the
	 * browser.
	 */
	@Test
	public void entriesAddedInTheSettingsFilterTheBrowser() {
		ParentalBrowserSettings settings = open();
		Switch enable = settings.findViewById(R.id.swt_enable);
		RadioGroup modes = settings.findViewById(R.id.radioGroup1);
		RadioButton black = (RadioButton) modes.getChildAt(0);
		RadioButton white = (RadioButton) modes.getChildAt(1);
		ListView list = settings.findViewById(R.id.list_white);
		View remove = settings.findViewById(R.id.btn_remove);
		TextView label = settings.findViewById(R.id.textlabel);
		// nothing stored: filtering off, controls greyed
		assertFalse(enable.isChecked());
		// With nothing stored, add is disabled and both mode buttons are disabled and drawn in
		// Color.GRAY until the switch is turned on.
		assertFalse(settings.findViewById(R.id.btn_add).isEnabled());
		assertFalse(black.isEnabled() || white.isEnabled());
		assertEquals(Color.GRAY, black.getCurrentTextColor());

		enable.performClick();
		// Switching filtering on selects the first radio button and shows the blacklist label.
		assertTrue(black.isChecked() && black.isEnabled());
		assertEquals(settings.getString(R.string.label_blacklist), label.getText().toString());
		assertFalse(add(settings, "BadWord", false).isShowing());
		// "BadWord" is accepted and later listed as "badword", so "BADWORD" counts as a duplicate:
		// the check ignores case.
		assertTrue(refusal(add(settings, "BADWORD", false)).contains("already exists"));
		// the keyboard adds as the button does; an empty field adds nothing
		assertFalse(add(settings, "Games", true).isShowing());
		assertTrue(refusal(add(settings, "GAMES", true)).contains("already exists"));
		assertFalse(add(settings, "", true).isShowing());
		assertFalse(add(settings, "", false).isShowing());
		// Rows keep insertion order and new entries start checked.
		assertEquals("+badword +games", rows(list));
		// Tapping row 0 unchecks badword; remove then drops the checked rows, leaving only the
		// unchecked badword.
		list.performItemClick(null, 0, 0);
		assertEquals("-badword +games", rows(list));
		remove.performClick();
		assertEquals("-badword", rows(list));

		white.performClick();
		assertEquals(settings.getString(R.string.label_whitelist), label.getText().toString());
		// In whitelist mode plain words are refused as "Invalid Address", though the blacklist
		// took words.
		assertTrue(refusal(add(settings, "just some words", true)).contains("Invalid Address"));
		add(settings, "Kids.org", false);
		add(settings, "fun.net", true);
		// Only the two addresses are listed: the whitelist is shown apart from the blacklist's
		// badword.
		assertEquals(2, list.getAdapter().getCount());
		settings.findViewById(R.id.btnBack).performClick();
		// Leaving by btnBack saves at once: the provider then holds "20" for this state and both
		// lists as they were left.
		assertTrue(settings.isFinishing());
		assertEquals("20", stored(BrowserSitesProvider.opcodeUri));
		assertEquals("+kids.org +fun.net", stored(BrowserSitesProvider.whiteSitesUri));
		assertEquals("-badword", stored(BrowserSitesProvider.blackSitesUri));

		MainActivity browser = BrowserTest.openBrowser(ctx);
		assertTrue(BrowserTest.pageStart(browser, "http://www.kids.org/"));
		assertTrue(BrowserTest.pageStart(browser, "http://fun.net/"));
		assertFalse(BrowserTest.pageStart(browser, "http://badword.example/"));
	}

	/**
	 * Rows and a mode written straight into the provider are loaded when the screen opens, and
	 * leaving by the hardware Back key saves the toggles too.
	 */
	@Test
	public void storedChecksLoadAndTapsToggleThemBackAndSwitchOffSave() {
		ContentValues values = new ContentValues();
		String[] sites = { "-chat", "+games" };
		for (String site : sites) {
			values.put("site", site.substring(1));
			values.put("checked", site.startsWith("+") ? 1 : 0);
			// Rows go in through blackSiteNameUri; blackSitesUri is the one that reads them back.
			ctx.getContentResolver().insert(Uri.parse(BrowserSitesProvider.blackSiteNameUri), values);
		}
		values.clear();
		values.put("opcode", 10);
		ctx.getContentResolver().insert(Uri.parse(BrowserSitesProvider.opcodeUri), values);
		ParentalBrowserSettings settings = open();
		ListView list = settings.findViewById(R.id.list_white);
		// The stored 10 opens the screen with the first radio button, the blacklist, selected.
		assertTrue(((RadioButton) ((RadioGroup) settings.findViewById(R.id.radioGroup1)).getChildAt(0)).isChecked());
		assertEquals("-chat +games", rows(list));
		// Each tap flips one row: games becomes unchecked, then chat checked.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 0, 0);
		assertEquals("+chat -games", rows(list));
		// Back is sent as a down then up pair, as the system delivers a key press.
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());
		assertEquals("+chat -games", stored(BrowserSitesProvider.blackSitesUri));
		MainActivity browser = BrowserTest.openBrowser(ctx);
		// Only checked blacklist entries block: chat now blocks and games no longer does.
		assertFalse(BrowserTest.pageStart(browser, "http://chat.example/"));
		assertTrue(BrowserTest.pageStart(browser, "http://games.example/"));

		// A second opening starts from the saved state with filtering on; one switch tap disables
		// add and the list and writes "30" without leaving the screen, and the browser opened
		// earlier then lets chat through, so it reads the stored state again after opening.
		settings = open();
		((Switch) settings.findViewById(R.id.swt_enable)).performClick();
		assertFalse(settings.findViewById(R.id.btn_add).isEnabled() || settings.findViewById(R.id.list_white).isEnabled());
		assertEquals("30", stored(BrowserSitesProvider.opcodeUri));
		assertTrue(BrowserTest.pageStart(browser, "http://chat.example/"));
	}
}
