package com.cm.safeexplorerslauncher.browser.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cm.safeexplorerslauncher.provider.BrowserSitesProvider;

import java.util.ArrayList;

/**
 * One user's visited pages, kept in the history database this class creates, newest first. The
 * web filter's mode and site lists are read through BrowserSitesProvider.
 */
public class HistoryStore {
	private final int userId;
	private final Context context;
	private SQLiteDatabase db;

	public HistoryStore(int userId, Context context) {
		this.userId = userId;
		this.context = context;
	}

	public void open() {
		db = context.openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS history (ID INTEGER PRIMARY KEY AUTOINCREMENT, user INTEGER NOT NULL, url TEXT, title TEXT);");
	}

	public void close() {
		if (db != null)
			db.close();
		db = null;
	}

	/**
	 * Titles that arrive while the store is closed are not recorded.
	 */
	public void addEntry(String url, String title) {
		if (db == null)
			return;
		ContentValues values = new ContentValues();
		values.put("user", userId);
		values.put("url", url);
		values.put("title", title);
		db.insert("history", null, values);
	}

	private Cursor query(String column) {
		return db.rawQuery("SELECT " + column + " FROM history WHERE user = ? ORDER BY ID DESC",
				new String[] { Integer.toString(userId) });
	}

	/**
	 * The titles, newest first; row i belongs to getUrl(i).
	 */
	public ArrayList<String> getEntries() {
		ArrayList<String> entries = new ArrayList<String>();
		Cursor cursor = query("title");
		while (cursor.moveToNext())
			entries.add(cursor.getString(0));
		cursor.close();
		return entries;
	}

	public String getUrl(int position) {
		String url = null;
		Cursor cursor = query("url");
		if (cursor.moveToPosition(position))
			url = cursor.getString(0);
		cursor.close();
		return url;
	}

	/**
	 * The stored opcode (10 blacklist, 20 whitelist, 30 disabled, 40 block all); 30 when none is
	 * stored. With several rows the last one read wins, as in ParentalBrowserSettings.
	 */
	public int getFilterMode() {
		int mode = 30;
		Cursor cursor = context.getContentResolver().query(Uri.parse(BrowserSitesProvider.opcodeUri),
				new String[] { "opcode" }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext())
				mode = cursor.getInt(0);
			cursor.close();
		}
		return mode;
	}

	/**
	 * Whether the URL matches a checked entry of the list the mode uses: a blacklist entry (a word
	 * or an address) anywhere in the URL, a whitelist entry (an address) by its host, or a host
	 * under it, and the start of its path.
	 */
	public boolean isListed(String url) {
		int mode = getFilterMode();
		String list;
		if (mode == 10)
			list = BrowserSitesProvider.blackSitesUri;
		else if (mode == 20)
			list = BrowserSitesProvider.whiteSitesUri;
		else
			return false;
		boolean listed = false;
		Cursor cursor = context.getContentResolver().query(Uri.parse(list), new String[] { "site" },
				"checked = ?", new String[] { "1" }, null);
		if (cursor != null) {
			while (!listed && cursor.moveToNext())
				listed = matches(url.toLowerCase(), cursor.getString(0).toLowerCase(), mode == 20);
			cursor.close();
		}
		return listed;
	}

	private static boolean matches(String url, String site, boolean address) {
		if (!address)
			return !site.equals("") && url.contains(site);
		Uri page = Uri.parse(url);
		Uri entry = Uri.parse(site.contains("://") ? site : "http://" + site);
		String host = page.getHost();
		String entryHost = entry.getHost();
		if (host == null || entryHost == null)
			return false;
		String path = page.getPath() == null ? "" : page.getPath();
		String entryPath = entry.getPath() == null ? "" : entry.getPath();
		return (host.equals(entryHost) || host.endsWith("." + entryHost)) && path.startsWith(entryPath);
	}
}
