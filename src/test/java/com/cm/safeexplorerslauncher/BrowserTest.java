/*
 * Tests the built-in browser activity and BrowserSitesProvider under Robolectric. openBrowser and
 * pageStart are shared with the filter settings test: pageStart hands a URL to the browser's own
 * WebViewClient as a page start and reports whether it passed, judged both by a parental alert and
 * by whether the URL field took the URL. store clears and rewrites the lists and the mode before
 * each filtering case, so cases don't carry lists into each other. The provider tests check which
 * operations each URI accepts, and that a refusal is an IllegalArgumentException whose message
 * starts with "Unknown".
 */
package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.browser.MainActivity;
import com.cm.safeexplorerslauncher.provider.BrowserSitesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The built-in browser, its filtering and the site-list provider. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Talks to the same provider the browser and the settings screen use.
	 */
	private final ContentResolver resolver = ctx.getContentResolver();
	/**
	 * The URL expected when typed text is not an address: the words go into the q parameter, with
	 * spaces as %20 and & as %26.
	 */
	private static final String SEARCH = "http://www.google.pt/search?q=red%20fish%20%26%20chips";

	/** Opened as the launcher's browser card opens it. */
	static MainActivity openBrowser(Context ctx) {
		// setup runs create, start and resume; the browser loads its home page during these.
		return Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup().get();
	}

	/** A page start as the WebView reports it to the browser's own client; true when it was let through. */
	static boolean pageStart(MainActivity browser, String url) {
		WebView web = browser.findViewById(R.id.webview);
		EditText field = browser.findViewById(R.id.URL);
		// Cleared first so the final check can tell whether this page start wrote the URL into the
		// field.
		field.setText("");
		// Calls the client the browser installed on its WebView directly, with no real load, so
		// only the browser's own check runs.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		Dialog alert = ShadowDialog.getLatestDialog();
		// An alert from an earlier block was dismissed and is not showing, so it is not taken for
		// a new block.
		boolean blocked = alert != null && alert.isShowing();
		if (blocked) {
			assertEquals(browser.getString(R.string.alertParentalString),
					((TextView) alert.findViewById(R.id.txtAlert)).getText().toString());
			// The alert's button must dismiss it, or the next call would see it still showing and
			// count a block.
			alert.findViewById(R.id.btnAlert).performClick();
			assertFalse(alert.isShowing());
		}
		// A page that passes puts its URL into the field and a blocked one leaves it empty; the
		// assert ties this to the alert.
		assertEquals(!blocked, url.equals(field.getText().toString()));
		return !blocked;
	}

	private void store(int opcode, String[] black, String[] white) {
		// deleteAllUri empties the stored lists first, so each call replaces what an earlier case
		// stored.
		resolver.delete(Uri.parse(BrowserSitesProvider.deleteAllUri), null, null);
		for (String site : black)
			resolver.insert(Uri.parse(BrowserSitesProvider.blackSiteNameUri), site(site));
		for (String site : white)
			resolver.insert(Uri.parse(BrowserSitesProvider.whiteSiteNameUri), site(site));
		ContentValues values = new ContentValues();
		values.put("opcode", opcode);
		// The mode is written last, as its own row through opcodeUri.
		resolver.insert(Uri.parse(BrowserSitesProvider.opcodeUri), values);
	}

	/** "-site" is stored unchecked. */
	private static ContentValues site(String site) {
		ContentValues values = new ContentValues();
		values.put("site", site.replace("-", ""));
		values.put("checked", site.startsWith("-") ? 0 : 1);
		return values;
	}

	/**
	 * Covers loading by Go and by the keyboard, the search fallback, the unsupported protocol
	 * alert, the history list and the Back key.
	 */
	@Test
	public void browserOpensPagesKeepsHistoryAndWalksBack() {
		MainActivity browser = openBrowser(ctx);
		WebView web = browser.findViewById(R.id.webview);
		ShadowWebView shadowWeb = shadowOf(web);
		EditText field = browser.findViewById(R.id.URL);
		ListView historyList = browser.findViewById(R.id.history);
		assertEquals("http://www.homepage.example", shadowWeb.getLastLoadedUrl());
		// from here each load runs the page start, progress and title callbacks of the browser's clients
		shadowWeb.performSuccessfulPageLoadClientCallbacks();

		field.setText("kids.example.org");
		browser.findViewById(R.id.Go).performClick();
		// Idling the main looper lets queued work run before the loaded URL is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://kids.example.org", shadowWeb.getLastLoadedUrl());
		// Text with spaces is taken as a search and loaded as SEARCH; the field then shows that
		// URL.
		field.setText("red fish & chips");
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SEARCH, shadowWeb.getLastLoadedUrl());
		assertEquals(SEARCH, field.getText().toString());
		// The title callback gives the newest history entry "Red fish" in place of its URL.
		shadowWeb.getWebChromeClient().onReceivedTitle(web, "Red fish");
		// An ftp URL is not loaded: an alert with the protocol message shows, and the last loaded
		// URL stays SEARCH.
		field.setText("ftp://files.example.org");
		browser.findViewById(R.id.Go).performClick();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals(browser.getString(R.string.alertProtocolNotSupportedString),
				((TextView) alert.findViewById(R.id.txtAlert)).getText().toString());
		alert.findViewById(R.id.btnAlert).performClick();
		assertFalse(alert.isShowing());
		assertEquals(SEARCH, shadowWeb.getLastLoadedUrl());

		View historyButton = browser.findViewById(R.id.historyBtn);
		// The history button toggles the list; opened, it holds three entries, newest first.
		historyButton.performClick();
		assertEquals(View.VISIBLE, historyList.getVisibility());
		// newest first; the shadow's page loads give the URL as title
		assertEquals("Red fish", historyList.getAdapter().getItem(0));
		assertEquals(3, historyList.getAdapter().getCount());
		// The second tap hides the list and empties its adapter, the third fills it again, so the
		// entries are rebuilt on each opening.
		historyButton.performClick();
		assertEquals(0, historyList.getAdapter().getCount());
		assertEquals(View.GONE, historyList.getVisibility());
		historyButton.performClick();
		// Position 2 holds kids.example.org; tapping it loads that page and closes the list.
		historyList.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://kids.example.org", shadowWeb.getLastLoadedUrl());
		assertEquals(0, historyList.getAdapter().getCount());
		assertEquals(View.GONE, historyList.getVisibility());

		// Back walks the pages back, then leaves (the shadow keeps no back list of its own)
		shadowWeb.pushEntryToHistory("http://kids.example.org");
		// With two entries pushed the WebView can go back once.
		shadowWeb.pushEntryToHistory(SEARCH);
		// The first Back goes back in the WebView, the second finishes the activity, so goBack
		// runs once.
		for (int i = 0; i < 2; i++) {
			browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(i == 1, browser.isFinishing());
		}
		assertEquals(1, shadowWeb.getGoBackInvocations());
	}

	/**
	 * Checks page starts against each stored mode with the same black and white lists.
	 */
	@Test
	public void everyPageStartIsCheckedAgainstTheStoredMode() {
		MainActivity browser = openBrowser(ctx);
		// nothing stored: all allowed
		assertTrue(pageStart(browser, "http://games.example.com/"));
		String[] black = { "games", "-chat" };
		String[] white = { "kids.org", "-school.org", "fun.net/kids" };
		// With 10 stored, the checked black entry games blocks a host containing it in any case,
		// the unchecked chat does not, and white entries don't block.
		store(10, black, white);
		assertFalse(pageStart(browser, "http://www.GAMES.example.com/"));
		assertTrue(pageStart(browser, "http://chat.example.com/"));
		assertTrue(pageStart(browser, "http://kids.org/"));
		store(20, black, white);
		assertTrue(pageStart(browser, "http://www.kids.org/page"));
		assertTrue(pageStart(browser, "https://fun.net/kids/1"));
		assertFalse(pageStart(browser, "http://fun.net/other"));
		assertFalse(pageStart(browser, "http://school.org/"));
		assertFalse(pageStart(browser, "http://evil.example/?kids.org"));
		assertFalse(pageStart(browser, "http://notkids.org/"));
		// With 40 even a whitelisted host is blocked; with 30 a blacklisted one passes.
		store(40, black, white);
		assertFalse(pageStart(browser, "http://www.kids.org/"));
		store(30, black, white);
		assertTrue(pageStart(browser, "http://www.games.example.com/"));
	}

	/**
	 * Reads, deletes and counts through the provider directly, without the browser.
	 */
	@Test
	public void providerInsertsQueriesAndDeletes() {
		store(20, new String[] { "games", "-chat" }, new String[] { "kids.org" });
		Cursor black = resolver.query(Uri.parse(BrowserSitesProvider.blackSitesUri),
				new String[] { "site", "checked" }, "checked = ?", new String[] { "0" }, null);
		assertTrue(black.moveToFirst());
		assertEquals("chat", black.getString(0));
		assertEquals(1, black.getCount());
		black.close();
		// Each delete returns the number of rows removed; a null selection on whiteSitesUri
		// removes its one row.
		assertEquals(1, resolver.delete(Uri.parse(BrowserSitesProvider.blackSitesUri), "site = ?", new String[] { "games" }));
		assertEquals(1, resolver.delete(Uri.parse(BrowserSitesProvider.whiteSitesUri), null, null));
		Cursor opcode = resolver.query(Uri.parse(BrowserSitesProvider.opcodeUri), null, null, null, null);
		assertTrue(opcode.moveToFirst());
		assertEquals(20, opcode.getInt(opcode.getColumnIndexOrThrow("opcode")));
		opcode.close();
		// The mode row can be deleted like a site row.
		assertEquals(1, resolver.delete(Uri.parse(BrowserSitesProvider.opcodeUri), null, null));
		resolver.delete(Uri.parse(BrowserSitesProvider.deleteAllUri), null, null);
		Cursor left = resolver.query(Uri.parse(BrowserSitesProvider.blackSitesUri), null, null, null, null);
		assertEquals(0, left.getCount());
		left.close();
	}

	/**
	 * Each URI takes only some operations: siteIdUri and an unknown path refuse all,
	 * blackSiteNameUri refuses query, blackSitesUri refuses insert, whiteSiteNameUri refuses
	 * delete, whiteSitesUri refuses update, and a projection with an unknown column is refused,
	 * "Site" included, so column names match case.
	 */
	@Test
	public void providerRefusesUnknownUrisAndColumns() {
		Uri siteId = Uri.parse(BrowserSitesProvider.siteIdUri);
		Uri unknown = Uri.parse(BrowserSitesProvider.baseUri + "/other");
		Uri[] queryOnly = { Uri.parse(BrowserSitesProvider.blackSitesUri), Uri.parse(BrowserSitesProvider.opcodeUri) };
		String[][] badColumns = { { "site", "Site" }, { "opcode", "site" } };
		for (Uri uri : new Uri[] { siteId, unknown, Uri.parse(BrowserSitesProvider.blackSiteNameUri) })
			refused(() -> resolver.query(uri, null, null, null, null));
		for (Uri uri : new Uri[] { siteId, unknown, Uri.parse(BrowserSitesProvider.blackSitesUri) })
			refused(() -> resolver.insert(uri, site("games")));
		for (Uri uri : new Uri[] { siteId, unknown, Uri.parse(BrowserSitesProvider.whiteSiteNameUri) })
			refused(() -> resolver.delete(uri, null, null));
		refused(() -> resolver.update(Uri.parse(BrowserSitesProvider.whiteSitesUri), site("games"), null, null));
		for (int i = 0; i < queryOnly.length; i++) {
			// A final copy of i for the lambda to capture.
			int at = i;
			refused(() -> resolver.query(queryOnly[at], badColumns[at], null, null, null));
		}
	}

	/**
	 * fail throws an AssertionError, which the catch does not take, so an accepted call fails the
	 * test; only IllegalArgumentException counts as a refusal.
	 */
	private static void refused(Runnable call) {
		try {
			call.run();
			fail("accepted");
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().startsWith("Unknown"));
		}
	}
}
