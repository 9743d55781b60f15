/*
 * Exposes the site-list database to other components as a content provider. A static UriMatcher
 * maps each path under one authority to a code, and query, insert and delete switch on that code
 * to pick the blacksitelist, whitesitelist or operation table. Queries first check the requested
 * columns against the allowed columns for that table, and every insert or delete notifies
 * observers of the URI it was given. Site rows are read and deleted through blacksites and
 * whitesites but inserted through blacksitename and whitesitename, so writing and reading the same
 * table need different URIs.
 */
package com.cm.safeexplorerslauncher.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;

public class BrowserSitesProvider extends ContentProvider {
	/**
	 * Each string URI below is this base plus one of the paths registered in the static block, so
	 * parsing one of them yields the matching code.
	 */
	public static final Uri baseUri = 
			Uri.parse("content://com.cm.safeexplorerslauncher.provider");
	public static final String blackSitesUri =
			baseUri + "/blacksites";
	public static final String whiteSitesUri =
			baseUri + "/whitesites";
	public static final String siteIdUri =
			baseUri + "/siteid";
	public static final String blackSiteNameUri =
			baseUri + "/blacksitename";
	public static final String whiteSiteNameUri = 
			baseUri + "/whitesitename";
	public static final String opcodeUri = 
			baseUri + "/opcode";
	public static final String deleteAllUri = 
			baseUri + "/deleteall";
	
	private SiteListDbHelper dbHelper;
	
	// Used for the UriMatcher
    private static final int BLACKSITES = 1;
    private static final int WHITESITES = 2;
    private static final int SITEIDS = 3;
    private static final int BLACKSITESNAME = 4;
    private static final int WHITESITESNAME = 5;
    private static final int OPCODE = 6;
    private static final int DELETEALL = 7;
    
    private static final String AUTHORITY = "com.cm.safeexplorerslauncher.provider";
    private static final String BLACKSITESPATH = "blacksites";
    private static final String WHITESITESPATH = "whitesites";
    private static final String SITEIDPATH = "siteid";
    private static final String BLACKSITESNAMEPATH = "blacksitename";
    private static final String WHITESITESNAMEPATH = "whitesitename";
    private static final String OPCODEPATH = "opcode";
    private static final String DELETEALLPATH = "deleteall";
    
	

	/**
	 * With NO_MATCH, any unregistered path gives -1 from match, which each switch sends to its
	 * default branch and an IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		uriMatcher.addURI(AUTHORITY, BLACKSITESPATH, BLACKSITES);
		uriMatcher.addURI(AUTHORITY, WHITESITESPATH, WHITESITES);
		uriMatcher.addURI(AUTHORITY, SITEIDPATH, SITEIDS);
		uriMatcher.addURI(AUTHORITY, BLACKSITESNAMEPATH, BLACKSITESNAME);
		uriMatcher.addURI(AUTHORITY, WHITESITESNAMEPATH, WHITESITESNAME);
		uriMatcher.addURI(AUTHORITY, OPCODEPATH, OPCODE);
		uriMatcher.addURI(AUTHORITY, DELETEALLPATH, DELETEALL);
	}

	/**
	 * A null projection passes because it asks for all columns; otherwise every requested name
	 * must be ID, site or checked, so {"site","url"} throws while {"site","site"} passes because
	 * duplicates collapse in the set.
	 */
	private void checkSiteProjection(String[] projection) {
		String[] available = { "ID", "site", "checked" };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			// check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
			throw new IllegalArgumentException("Unknown columns in projection"); 
			} 
		}
	}

	/**
	 * Same rule as checkSiteProjection, applied to the operation table, whose only column is
	 * opcode.
	 */
	private void checkOpcodeProjection(String[] projection){
		String[] available = {"opcode"};
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			// check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
			throw new IllegalArgumentException("Unknown columns in projection"); 
			} 
		}
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rowsDeleted = 0;
		
		switch (uriMatcher.match(uri)) {
		case (BLACKSITES):
			rowsDeleted = db.delete("blacksitelist", selection, selectionArgs);
			break;
		case (WHITESITES):
			rowsDeleted = db.delete("whitesitelist", selection, selectionArgs);
			break;
		case (OPCODE):
			rowsDeleted = db.delete("operation", selection, selectionArgs);
			break;
		// Clears all three tables and ignores the selection, so the returned count stays 0 even
		// when rows were removed.
		case (DELETEALL):
			db.delete("whitesitelist",null,null);
			db.delete("blacksitelist", null, null);
			db.delete("operation", null, null);
			break; 
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Reached only for matched URIs, because an unknown URI has already thrown and sends no
		// notification.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		long id = 0;
		// Only the blacksitename and whitesitename paths and opcode accept inserts; the blacksites
		// and whitesites paths used for reading throw here.
		switch (uriMatcher.match(uri)) {
			case BLACKSITESNAME:
				id = sqlDB.insert("blacksitelist", null, values);
				break;
			case WHITESITESNAME:
				id = sqlDB.insert("whitesitelist", null, values);
				break;
			case OPCODE:
				id = sqlDB.insert("operation", null, values);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
			}
		getContext().getContentResolver().notifyChange(uri, null);
		// Appends the new row ID to the request URI, e.g. whitesitename/4; SQLiteDatabase.insert
		// returns -1 on failure, and that -1 is appended the same way.
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; SQLiteOpenHelper opens or creates sitelist.db on the first
		// getWritableDatabase call.
		dbHelper = new SiteListDbHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		 // Using SQLiteQueryBuilder instead of query() method
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		
		int uriType = uriMatcher.match(uri);
	    // The projection is checked before the table is set, so an unknown column throws before
	    // the database is touched.
	    switch (uriType) {
	      case BLACKSITES:
	    	checkSiteProjection(projection);
	        queryBuilder.setTables("blacksitelist");
	        break;
	      case WHITESITES:
	    	checkSiteProjection(projection);
	        queryBuilder.setTables("whitesitelist");
	        break;
	      case OPCODE:
	    	checkOpcodeProjection(projection);
		    queryBuilder.setTables("operation");
	      break;
	      default:
	        throw new IllegalArgumentException("Unknown URI: " + uri);
	    }
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	    // The cursor is then registered on the request URI, so it hears notifyChange calls made on
	    // that same URI.
	    Cursor cursor = queryBuilder.query(db, projection, selection,
	        selectionArgs, null, null, sortOrder);
	    // make sure that potential listeners are getting notified
	    cursor.setNotificationUri(getContext().getContentResolver(), uri);

	    return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// No URI supports updates and every call throws, so stored rows change only by deleting
		// and reinserting them.
		throw new IllegalArgumentException("Unknown URI: " + uri);
	}

}
