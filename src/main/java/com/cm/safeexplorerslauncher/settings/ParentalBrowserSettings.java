/*
 * Lets a parent keep a blacklist and a whitelist of sites, choose which one applies, or turn
 * filtering off. onCreate loads the mode and both lists from BrowserSitesProvider, onResume shows
 * the list for the current mode and ticks its checked entries, and saveState, run on back press,
 * deletes everything in the provider and writes the lists and mode back. The mode lives in the
 * static listMode as 10 for blacklist, 20 for whitelist and 30 for disabled, and the listener
 * classes receive this activity to work on its fields. On recreation, the lists, counters, mode
 * and any open add dialog travel through the instance-state bundle.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.apache.commons.validator.routines.UrlValidator;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.provider.BrowserSitesProvider;

import java.util.ArrayList;
import java.util.Iterator;

public class ParentalBrowserSettings extends Activity {

	Switch enableSwitch;
	Button addButton; // add new sites button
	ListView siteListView; // list of sites
	RadioGroup modeGroup;
	RadioButton blackModeRadio; // radio button to turn blacklist mode on
	RadioButton whiteModeRadio; // radio button to turn whitelist mode on
	Button removeButton;
	/**
	 * Static, so every instance of this activity shares it; onResume, the add dialog label and the
	 * checked lookups all branch on its value.
	 */
	static int listMode;
	/**
	 * Set to the list size after loading, and saveState numbers rows from the next value, so 3
	 * white sites loaded are written back as IDs 4, 5 and 6.
	 */
	int whiteSiteId = 0; // id of white sites
	int blackSiteId = 0; // id of black sites
	ArrayList whiteSites; // list of white sites
	/**
	 * Holds the site strings whose stored checked value was 0; lookups compare with equals, so one
	 * entry unchecks every equal site in its list.
	 */
	ArrayList uncheckedWhiteSites; // white sites that have to be unchecked
	ArrayList blackSites; // list of black sites
	ArrayList uncheckedBlackSites; // black sites that have to be unchecked
	/**
	 * Backs the adapter until onResume picks a mode list, and stays shown while filtering is
	 * disabled because mode 30 sets no adapter.
	 */
	ArrayList emptySites; // used to set in listview
	IndexedArrayAdapter siteAdapter;
	AlertDialog addDialog;
	EditText linkEdit;
	TextView invalidAddressText;
	TextView labelText;
	TextView helpText;
	TextView modeText;
	ImageButton backButton;
	Context appContext;
	/**
	 * Read by onSaveInstanceState to decide whether the add dialog and its typed text must be
	 * saved.
	 */
	boolean dialogOpened = false;
	/**
	 * Sets dialogOpened and keeps the screen on before building the dialog; the label asks for a
	 * site in whitelist mode and for an expression otherwise.
	 */
	final AlertDialog createAddDialog() {
		dialogOpened = true;
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.add_dialog, null);
		LinearLayout item = dialogView.findViewById(R.id.linearAddDialog);
		// set dialog view and bind view-elements to event listeners
		builder.setView(item);
		// get the dialog label
		TextView insertSiteText = item
				.findViewById(R.id.textViewInsertSite);
		// get the dialog link edit text
		linkEdit = item
				.findViewById(R.id.editLink);
		invalidAddressText = item
				.findViewById(R.id.textViewInvalidAddress);
		Button okBtn = item.findViewById(R.id.okBtn);
		// modify label depending on mode
		if(listMode == 20)
			insertSiteText.setText(getResources().getString(
					R.string.dialog_label_insert_site));
		else
			insertSiteText.setText(getResources().getString(
					R.string.dialog_label_insert_expression));
		// This local hides the addDialog field, so a caller must store the returned dialog itself,
		// as onRestoreInstanceState does.
		AlertDialog addDialog = builder.create();
		// bind views to listeners
		okBtn.setOnClickListener(new AddEntryClickListener(this,addDialog));
		// The same listener type serves the OK button and the keyboard action on the text field,
		// and both get the dialog they act on.
		linkEdit.setOnEditorActionListener(new AddEntryClickListener(this,addDialog));
		addDialog.setOnDismissListener(new BrowserDismissListener(this));

		return addDialog;
	}
	/**
	 * Precondition: listMode is 10 or 20, otherwise arr stays null. Positions line up because the
	 * adapter was built from the same list in the same order.
	 */
	void checkListItems(ListView lv) {
		ArrayList arr = null;
		// get the correct list depending on which mode is selected
		if (listMode == 10)
			arr = blackSites;
		else if (listMode == 20)
			arr = whiteSites;
		// Position i in the list view is entry i of arr, so only entries missing from the
		// unchecked list get ticked; e.g. blackSites [a, b] with b unchecked ticks row 0 only.
		for (int i=0; i < arr.size(); i++) {
			int result = isSiteChecked((String) arr.get(i));
			if (result == 1) {
				lv.setItemChecked(i, true);
			}
		}

	}
	/**
	 * Returns the same 1/0 encoding as the checked column: 1 unless the site appears in the
	 * unchecked list for the current mode.
	 */
	private int isSiteChecked(String site) {
		int isChecked = 1;
		ArrayList uncheckedList = null;
		if (listMode == 10)
			uncheckedList = uncheckedBlackSites;
		else if (listMode == 20)
			uncheckedList = uncheckedWhiteSites;
		for (Iterator it = uncheckedList.iterator(); it.hasNext();) {
			String unchecked = (String) it.next();
			if (unchecked.equals(site)) {
				isChecked = 0;
				break;
			}
		}
		return isChecked;
	}
	/**
	 * Appends to the lists without clearing them, so it expects the fresh lists that onCreate
	 * creates just before the call.
	 */
	private void loadData(){
		Log.d("debug", "fillData");
		// Fields whiteColumns the database (projection)
		String[] modeColumns = new String[] { "opcode" };

		Uri uri = Uri.parse(BrowserSitesProvider.opcodeUri);

		// stays set when no stored mode is found
		boolean uninitialized = true;
		Cursor modeCursor = getContentResolver().query(uri, modeColumns, null, null, null);
		if (modeCursor != null) {
			// On an empty cursor moveToFirst leaves isAfterLast true, so the loop never runs and
			// the mode falls back to 30; with several rows, the last one read wins.
			modeCursor.moveToFirst();
			// fetch all mode values
			while (!modeCursor.isAfterLast()) {
				listMode = modeCursor
						.getInt(modeCursor
								.getColumnIndexOrThrow("opcode"));
				modeCursor.moveToNext();
				uninitialized = false;
			}
			modeCursor.close();
		} else {
			uninitialized = true;
		}

		if (uninitialized)
			listMode = 30; // disabled

		// Fields whiteColumns the database (projection)
		String[] whiteColumns = new String[] { "ID",
				"site", "checked" };

		Uri uriWhite = Uri.parse(BrowserSitesProvider.whiteSitesUri);
		Cursor whiteCursor = getContentResolver().query(uriWhite, whiteColumns, null, null,null);
		if (whiteCursor != null) {
			whiteCursor.moveToFirst();
			// fetch all white site & checked values
			while (!whiteCursor.isAfterLast()) {
				// Every row is appended in cursor order, duplicates included, and that order
				// becomes the order shown in the list.
				whiteSites.add(whiteCursor.getString(whiteCursor.getColumnIndexOrThrow("site")));
				if (whiteCursor.getInt(whiteCursor.getColumnIndexOrThrow("checked")) == 0) {
					uncheckedWhiteSites
							.add(whiteCursor.getString(whiteCursor.getColumnIndexOrThrow("site")));
				}
				whiteCursor.moveToNext();
			}
			// Always close the cursor
			whiteCursor.close();
		}
		whiteSiteId = whiteSites.size();
		// same as before but with black site list
		// Fields whiteColumns the database (projection)
		String[] blackColumns = new String[] { "ID",
				"site", "checked" };
		Uri uriBlack = Uri.parse(BrowserSitesProvider.blackSitesUri);
		Cursor blackCursor = getContentResolver().query(uriBlack, blackColumns, null, null,null);
		if (blackCursor != null) {
			blackCursor.moveToFirst();
			// fetch all black site & checked values
			while (!blackCursor.isAfterLast()) {
				blackSites.add(blackCursor.getString(blackCursor.getColumnIndexOrThrow("site")));
				if (blackCursor.getInt(blackCursor.getColumnIndexOrThrow("checked")) == 0) {
					uncheckedBlackSites
							.add(blackCursor.getString(blackCursor.getColumnIndexOrThrow("site")));
				}
				blackCursor.moveToNext();
			}
			// Always close the cursor
			blackCursor.close();
		}
		blackSiteId = blackSites.size();
	}
	/**
	 * Unlike isSiteChecked, this always uses the white list, so saveState can encode both lists
	 * whatever the mode.
	 */
	private int isWhiteSiteChecked(String site) {
		int isChecked = 1;
		for (Iterator it = uncheckedWhiteSites.iterator(); it.hasNext();) {
			String unchecked = (String) it.next();
			if (unchecked.equals(site)) {
				isChecked = 0;
				break;
			}
		}
		return isChecked;
	}
	/**
	 * Save the current state.
	 */
	final void saveState() {
		// Everything is deleted and rewritten, so rows removed in the UI disappear, and IDs
		// numbered from the counters cannot collide with old rows.
		Log.d("debug", "save State");
		ContentValues values = new ContentValues();
		// delete all previous sites
		getContentResolver().delete(Uri.parse(BrowserSitesProvider.deleteAllUri), null, null);
		// Each saved row gets the next ID and a checked value of 1 or 0 from the unchecked list;
		// values is cleared so no key carries into the next insert.
		for (String item : (ArrayList<String>) whiteSites) {
			values.put("ID",++whiteSiteId);
			values.put("site", item);
			values.put("checked", isWhiteSiteChecked(item));
			getContentResolver().insert(
					Uri.parse(BrowserSitesProvider.whiteSiteNameUri), values);
			values.clear();
		}
		for (String item : (ArrayList<String>) blackSites) {
			values.put("ID",++blackSiteId);
			values.put("site", item);
			values.put("checked", isBlackSiteChecked(item));
			getContentResolver().insert(
					Uri.parse(BrowserSitesProvider.blackSiteNameUri), values);
			values.clear();
		}
		// now asign opcode correctly
		
		if (enableSwitch.isChecked() == false)
			values.put("opcode", 30);
		else {
			// With the switch on, the black radio is tested first and gives opcode 10, else the
			// white radio gives 20; the single row written here is what loadData reads back.
			if (blackModeRadio.isChecked() == true)
				values.put("opcode", 10);
			else if (whiteModeRadio.isChecked() == true)
				values.put("opcode", 20);
		}
		getContentResolver().insert(Uri.parse(BrowserSitesProvider.opcodeUri), values);
		values.clear();
	}
	private int isBlackSiteChecked(String site) {
		int isChecked = 1;
		for (Iterator it = uncheckedBlackSites.iterator(); it.hasNext();) {
			String unchecked = (String) it.next();
			if (unchecked.equals(site)) {
				isChecked = 0;
				break;
			}
		}
		return isChecked;
	}

	public boolean isValidUrl(String url) {
		String protocol = "http://";
		url = protocol + url;
		Log.d("debug", "URL = " + url);
		UrlValidator urlValidator = new UrlValidator();
         return urlValidator.isValid(url);
	}
	@Override
	public void onBackPressed(){
		// The lists are written before finish, so leaving with the system back key keeps the
		// edits.
		saveState();
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parental_browser_settings);
		appContext = getApplicationContext();
		siteListView = findViewById(R.id.list_white);
		siteListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The lists must exist before loadData, which appends to them.
		whiteSites = new ArrayList();
		blackSites = new ArrayList();
		uncheckedWhiteSites = new ArrayList();
		uncheckedBlackSites = new ArrayList();
		emptySites = new ArrayList();
		loadData();

		addButton = findViewById(R.id.btn_add);
		removeButton = findViewById(R.id.btn_remove);
		modeGroup = findViewById(R.id.radioGroup1);
		// The radios are taken by position, so the group's first child must be the blacklist
		// button and the second the whitelist one.
		whiteModeRadio = (RadioButton) modeGroup.getChildAt(1);
		blackModeRadio = (RadioButton) modeGroup.getChildAt(0);
		enableSwitch = findViewById(R.id.swt_enable);
		// set the adapter
		siteAdapter = new IndexedArrayAdapter(getBaseContext(),
				R.layout.list_item_layout,emptySites);
		// The list starts on the empty placeholder; onResume swaps in the list for the mode.
		siteListView.setAdapter(siteAdapter);
		labelText = findViewById(R.id.textlabel);
		helpText = findViewById(R.id.textlabelHelp);
		modeText = findViewById(R.id.textMode);
		backButton = findViewById(R.id.btnBack);
		backButton.setOnClickListener(new ParentalBrowserCloseListener(this));
		// bind all views to event listeners
		siteListView.setOnItemClickListener(new BlockListItemClickListener(this));
		enableSwitch
				.setOnCheckedChangeListener(new BlacklistSwitchListener(this));
		blackModeRadio.setOnCheckedChangeListener(new BlacklistModeListener(this));
		whiteModeRadio.setOnCheckedChangeListener(new WhitelistSwitchListener(this));
		addButton.setOnClickListener(new ShowDialogClickListener(this));
		removeButton.setOnClickListener(new RemoveSelectedClickListener(this));
	
		// Debug dump of the loaded lists to the log.
		Log.d("debug", "black list words");
		for (Iterator it = blackSites.iterator(); it.hasNext();)
			Log.d("debug", "black list word = " + it.next());
		Log.d("debug", "black list unchecked words:");
		for (Iterator it = uncheckedBlackSites.iterator(); it.hasNext();)
			Log.d("debug",
					"black list unchecked word = " + it.next());

		Log.d("debug", "white list words");
		for (Iterator it = whiteSites.iterator(); it.hasNext();)
			Log.d("debug", "white list word = " + it.next());
		Log.d("debug", "white list unchecked words:");
		for (Iterator it = uncheckedWhiteSites.iterator(); it.hasNext();)
			Log.d("debug",
					"white list unchecked word = " + it.next());
	}

	/**
	 * Nothing is written on pause; the provider is only written from saveState.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
	    super.onRestoreInstanceState(savedInstanceState);
	    // the mode first: a reopened add dialog is labelled for it
	    listMode = savedInstanceState.getInt("BUNDLE_MODE");
	    dialogOpened = savedInstanceState.getBoolean("BUNDLE_DIALOGOPENED");
	    if (dialogOpened == true){
	    	addDialog = createAddDialog();
	    	addDialog.show(); 
	    	// The typed text is put back after show, or an empty string when the bundle has none.
	    	linkEdit.setText(savedInstanceState.getString("BUNDLE_SITETEXT", ""));
	    }
	    whiteSiteId = savedInstanceState.getInt("BUNDLE_IDWHITE");
	    blackSiteId = savedInstanceState.getInt("BUNDLE_IDBLACK");
	    // This runs after onCreate's loadData and before onResume, so the bundled lists replace
	    // the ones just loaded and onResume shows them.
	    whiteSites = savedInstanceState.getStringArrayList("BUNDLE_WHITESITELIST");
	    blackSites = savedInstanceState.getStringArrayList("BUNDLE_BLACKSITELIST");
	    emptySites = savedInstanceState.getStringArrayList("BUNDLE_EMPTYSITELIST");
	}
	@Override
	public void onResume() {
		super.onResume();
		// highlight the correct list
		switch (listMode) {
		// Blacklist mode shows blackSites with their checks and enables both radios; removal and
		// the list are disabled when there is nothing to select.
		case (10):
			enableSwitch.setChecked(true);
			blackModeRadio.setChecked(true);
			listMode = 10;
			siteAdapter = new IndexedArrayAdapter(getBaseContext(),
					R.layout.list_item_layout,blackSites);
			siteListView.setAdapter(siteAdapter);
			// Runs after setAdapter so the list view has rows at the positions being checked.
			checkListItems(siteListView);
			whiteModeRadio.setTextColor(Color.BLACK);
			blackModeRadio.setTextColor(Color.BLACK);
			blackModeRadio.setEnabled(true);
			whiteModeRadio.setEnabled(true);
			if (blackSites.isEmpty() == true) {
				removeButton.setEnabled(false);
				siteListView.setEnabled(false);
			} else {
				removeButton.setEnabled(true);
				siteListView.setEnabled(true);
			}
			labelText.setTextColor(Color.BLACK);
			helpText.setTextColor(Color.BLACK);
			modeText.setTextColor(Color.BLACK);
			labelText.setText(getResources().getString(R.string.label_blacklist));
			helpText.setText(getResources().getString(R.string.parental_web_blacklist));
			
			break;
		// Whitelist mode mirrors the blacklist case with whiteSites and the whitelist texts.
		case (20):

			enableSwitch.setChecked(true);
			whiteModeRadio.setChecked(true);
			listMode = 20;
			siteAdapter = new IndexedArrayAdapter(getBaseContext(),
					R.layout.list_item_layout,whiteSites);
			siteListView.setAdapter(siteAdapter);
			checkListItems(siteListView);
			whiteModeRadio.setTextColor(Color.BLACK);
			blackModeRadio.setTextColor(Color.BLACK);
			blackModeRadio.setEnabled(true);
			whiteModeRadio.setEnabled(true);
			
			if (whiteSites.isEmpty() == true) {
				removeButton.setEnabled(false);
				siteListView.setEnabled(false);
			} else {
				removeButton.setEnabled(true);
				siteListView.setEnabled(true);
			}
			labelText.setTextColor(Color.BLACK);
			helpText.setTextColor(Color.BLACK);
			modeText.setTextColor(Color.BLACK);
			labelText.setText(getResources().getString(R.string.label_whitelist));
			helpText.setText(getResources().getString(R.string.parental_web_whitelist));
			break;
		// Disabled mode greys out and switches off every control and leaves the adapter as it was.
		case (30):
			enableSwitch.setChecked(false);
			addButton.setEnabled(false);
			removeButton.setEnabled(false);
			siteListView.setEnabled(false);
			whiteModeRadio.setChecked(false);
			blackModeRadio.setChecked(false);
			blackModeRadio.setEnabled(false);
			whiteModeRadio.setEnabled(false);
			blackModeRadio.setTextColor(Color.GRAY);
			whiteModeRadio.setTextColor(Color.GRAY);
			labelText.setTextColor(Color.GRAY);
			helpText.setTextColor(Color.GRAY);
			modeText.setTextColor(Color.GRAY);
			break;
		
		// Any other value leaves the views as laid out.
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Always call the superclass so it can save the view hierarchy state
	    super.onSaveInstanceState(outState);
	    // Only an open dialog saves its text, and it is dismissed so it does not outlive this
	    // instance; onRestoreInstanceState rebuilds it.
	    if(dialogOpened == true){
	    	outState.putBoolean("BUNDLE_DIALOGOPENED", dialogOpened);
	    	outState.putString("BUNDLE_SITETEXT", linkEdit.getText().toString());
	    	addDialog.dismiss();
	    }
	    // Mode, counters and lists are always saved; putStringArrayList takes the raw lists as
	    // they are.
	    outState.putInt("BUNDLE_MODE", listMode);
	    outState.putInt("BUNDLE_IDWHITE", whiteSiteId);
	    outState.putInt("BUNDLE_IDBLACK", blackSiteId);
	    outState.putStringArrayList("BUNDLE_WHITESITELIST", whiteSites);
	    outState.putStringArrayList("BUNDLE_BLACKSITELIST", blackSites);
	    outState.putStringArrayList("BUNDLE_EMPTYSITELIST", emptySites);
	}
	
}
