/*
 * Creates sitelist.db with two site tables of identical shape (ID, site, checked), which are the
 * columns the provider accepts in projections, plus an operation table that holds the opcode.
 */
package com.cm.safeexplorerslauncher.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SiteListDbHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "sitelist.db";

	public SiteListDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE whitesitelist (ID INTEGER PRIMARY KEY, site TEXT NOT NULL, checked INTEGER NOT NULL);");
		db.execSQL("CREATE TABLE blacksitelist (ID INTEGER PRIMARY KEY, site TEXT NOT NULL, checked INTEGER NOT NULL);");
		// opcode is the primary key, so one value cannot be stored twice; saveState clears the
		// table through deleteall before it inserts the mode.
		db.execSQL("CREATE TABLE operation (opcode INTEGER PRIMARY KEY);");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Any version change drops all three tables and rebuilds them, which loses the stored
	    // lists and mode.
	    Log.w("SAFEEXPLORERSDB",
		        "Upgrading database from version " + oldVersion + " to "
		            + newVersion + ", which will destroy all old data");
		    db.execSQL("DROP TABLE IF EXISTS whitesitelist");
		    db.execSQL("DROP TABLE IF EXISTS blacksitelist");
		    db.execSQL("DROP TABLE IF EXISTS operation");
		    onCreate(db);
	  }
}
