/*
 * Runs first-launch setup as three fragment pages shown one at a time in a single container: PIN
 * entry, security question, then a summary. The next button dispatches on currentPage. Each step
 * that passes its checks swaps in the next fragment under its tag and updates the step indicators.
 * Back goes one page the other way. Finishing stores the PIN and question through AppSettings,
 * clears the first-time flag, replaces the provider's site whitelist with the default sites and
 * opens the tutorial activity. The page and entered values survive recreation through the
 * instance-state bundle, and fragments are found again by tag.
 */
package com.cm.safeexplorerslauncher.Wizzard;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.provider.BrowserSitesProvider;
import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSecuritySettings;

import java.util.LinkedList;
import java.util.List;

public class FirstTimeScreen extends Activity {
	
	/**
	 * Current page, 0 to 2; nextFinishBtn, onBackPressed and updateStepIndicators all switch on
	 * it, so any other value makes them do nothing.
	 */
	int currentPage;
	FragmentManager fragmentManager;
	ImageButton stepIndicator1, stepIndicator2, stepIndicator3;
	PinFragment pinFragment;
	SecurityQuestionFragment questionFragment;
	SummaryFragment summaryFragment;
	String pin, pinConfirm, question, answer;
	public Button nextButton;
	/**
	 * Static, so it is shared by all instances; onCreate rebuilds it each time before saveState
	 * can read it.
	 */
	private static List sites;
     
	private static final String DEBUG_IS_NON_OEM = "debug", NON_OEM = "NON OEM";
	
	/**
	 * Marks earlier steps done, the current one selected and later ones blank; for example, page 1
	 * gives done, selected, blank.
	 */
	private void updateStepIndicators(int newPage){
		switch(newPage){
		case 0:
			stepIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.selected));
			stepIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.blank));
			stepIndicator3.setImageDrawable(getResources().getDrawable(R.drawable.blank));
			break;
		case 1:
			stepIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.done));
			stepIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.selected));
			stepIndicator3.setImageDrawable(getResources().getDrawable(R.drawable.blank));
			break;
		case 2:
			stepIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.done));
			stepIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.done));
			stepIndicator3.setImageDrawable(getResources().getDrawable(R.drawable.selected));
			break;
		}

	}
	private void initSites(){
		sites = new LinkedList();
		sites.add("safeexplorers.com");
		sites.add("canalpanda.pt");
	}
	/**
	 * Clears the whitelist table and then inserts each default site as checked, with IDs counting
	 * from 1 in list order. It then writes one opcode row.
	 */
	private void saveState(){
	     Log.d("debug", "save State");
	   	 ContentValues vals = new ContentValues();
	   	 int id_auto = 0;
	     // Deleting first keeps repeated runs from adding duplicate site rows.
	     this.getContentResolver().delete(Uri.parse(BrowserSitesProvider.deleteAllUri), null, null);
	     for(Object s : this.sites){
	    	 id_auto++;
	    	 vals.put("ID", id_auto);
	         vals.put("site", (String)s);
	         vals.put("checked", 1);//sites checked 
	         this.getContentResolver().insert(Uri.parse(BrowserSitesProvider.whiteSiteNameUri), vals); 
	         // The same ContentValues object is reused, so it is cleared after each insert to keep
	         // one row's fields out of the next.
	         vals.clear();
	     }
	     Log.d(DEBUG_IS_NON_OEM, NON_OEM);
	     vals.put("opcode", 30);
	     this.getContentResolver().insert(Uri.parse(BrowserSitesProvider.opcodeUri), vals); 
	     vals.clear();
	     
	}
	public void validatePinAndAdvance(){
		// Fetched by tag rather than from the field, because after recreation the fragment on
		// screen is the one the manager restored.
		pinFragment = (PinFragment)fragmentManager.findFragmentByTag("REPLACE1");
		
		if (pinFragment.pinEdit != null){
			
		}
		// Both fields are read on every attempt, so pin keeps the last typed value even when the
		// checks below reject it.
		pin = pinFragment.pinEdit.getText().toString();
		pinConfirm = pinFragment.pinConfirmEdit.getText().toString();
		// Checks run in order: mismatch, then empty, then shorter than 4. For example, "12" typed
		// in both fields matches and is not empty, so it gets the too-short toast.
		if(!pin.equals(pinConfirm))
			Toast.makeText(FirstTimeScreen.this, getResources().getString(R.string.toast_pinNotConfirm), Toast.LENGTH_SHORT).show();
		else if(pin.isEmpty())
			Toast.makeText(FirstTimeScreen.this, getResources().getString(R.string.toast_emptypass), Toast.LENGTH_SHORT).show();
		else if(pin.length() < 4)
			Toast.makeText(FirstTimeScreen.this, getResources().getString(R.string.toast_shortpass), Toast.LENGTH_SHORT).show();
		else {
			fragmentManager.beginTransaction().replace(R.id.container, questionFragment, "REPLACE2").commit();
			currentPage = 1;
			updateStepIndicators(currentPage);
		}
	}
	public void validateSecurityQuestionAndAdvance(){
		// Looked up by tag, as for the PIN page: after recreation the question fragment on screen
		// is the one the manager restored.
		questionFragment = (SecurityQuestionFragment)fragmentManager.findFragmentByTag("REPLACE2");
		// If the question fragment's view was never created, its edit fields are null. The checks
		// are skipped and the summary page is shown anyway.
		if(questionFragment.questionEdit != null){
			question = questionFragment.questionEdit.getText().toString();
			answer = questionFragment.answerEdit.getText().toString();
			if(question.isEmpty())
				Toast.makeText(FirstTimeScreen.this, getResources().getString(R.string.toast_questionEmpty), Toast.LENGTH_SHORT).show();
			else if(answer.isEmpty())
				Toast.makeText(FirstTimeScreen.this, getResources().getString(R.string.toast_answerEmpty), Toast.LENGTH_SHORT).show();
			else {
				fragmentManager.beginTransaction().replace(R.id.container, summaryFragment, "REPLACE3").commit();
				currentPage = 2;
				updateStepIndicators(currentPage);
				nextButton.setText(getResources().getString(R.string.btn_next_finish));
			}
		}
		else {
			fragmentManager.beginTransaction().replace(R.id.container, summaryFragment, "REPLACE3").commit();
			currentPage = 2;
			updateStepIndicators(currentPage);
			nextButton.setText(getResources().getString(R.string.btn_next_finish));
		}
	}
	/**
	 * Settings and the site whitelist are written before the tutorial activity starts, and this
	 * activity is finished so back does not return to setup.
	 */
	public void finishSetup(){
		AppSettings.saveSecuritySettings(this, pin, question, answer);
		AppSettings.setFirstTime(getApplicationContext(), false);
		saveState();
		Intent intent = new Intent(getApplicationContext(), WizzardMainscreen.class);
		this.finish();
		startActivity(intent);
	}
	/**
	 * Next and finish share one button; its action depends on the page: 0 checks the PIN, 1 checks
	 * the question, 2 completes setup.
	 */
	public void nextFinishBtn(View v){
		switch(currentPage){
		case 0:
			validatePinAndAdvance();
			break;
		case 1:
			validateSecurityQuestionAndAdvance();
			break;
		case 2:
			finishSetup();
			break;
		}
	}
	@Override
	public void onBackPressed(){
		switch(currentPage){
		case 0:
			break;
		case 1:
			// Reshows the held PIN fragment under its original tag so validatePinAndAdvance can
			// find it again.
			fragmentManager.beginTransaction().replace(R.id.container, pinFragment, "REPLACE1").commit();
			nextButton.setText(getResources().getString(R.string.btn_next));
			stepIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.selected));
			currentPage = 0;
			updateStepIndicators(currentPage);
			break;
		case 2:
			fragmentManager.beginTransaction().replace(R.id.container, questionFragment, "REPLACE2").commit();
			nextButton.setText(getResources().getString(R.string.btn_next));
			currentPage = 1;
			updateStepIndicators(currentPage);
			break;
		}
	}
	
	
	/**
	 * Saves the security settings and clears the first-time flag, then opens the system home
	 * chooser. Unlike finishSetup, it does not write the site whitelist.
	 */
	public void onClickSetDefaultLauncher(View view) {
    	AppSettings.saveSecuritySettings(this, pin, question, answer);
		AppSettings.setFirstTime(getApplicationContext(), false);		
    	ParentalSecuritySettings.showHomeChooser(this);
    	
    }
	
	
	@Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_first_time_screen);
		
		initSites();
		
		currentPage = 0;
		pinFragment = new PinFragment();
		questionFragment = new SecurityQuestionFragment();
		summaryFragment = new SummaryFragment();
		
		// Retained fragments keep their instance, and so their fields, across configuration
		// changes instead of being rebuilt.
		pinFragment.setRetainInstance(true);
		questionFragment.setRetainInstance(true);
		summaryFragment.setRetainInstance(true);

		
		stepIndicator1 = findViewById(R.id.imgBtnFrame1);
		stepIndicator2 = findViewById(R.id.imgBtnFrame2);
		stepIndicator3 = findViewById(R.id.imgBtnFrame3);
		
		updateStepIndicators(currentPage);
		
		fragmentManager = getFragmentManager();
		if(savedInstanceState == null){
			getFragmentManager().beginTransaction().add(R.id.container, pinFragment, "REPLACE1").commit();
		}
		
		// Looked up here so onRestoreInstanceState, which Android calls after onCreate, can set
		// its label.
		nextButton = findViewById(R.id.btn_welcomeNext);
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		pin = savedInstanceState.getString("PIN");
		question = savedInstanceState.getString("QUESTION");
		answer = savedInstanceState.getString("ANSWER");
		currentPage = savedInstanceState.getInt("PAGE");
		
		
		switch(currentPage){
		case 2:
			nextButton.setText(getResources().getString(R.string.btn_next_finish));
			break;
		}
		
		updateStepIndicators(currentPage);
	
		// Pending values go into the fragments created in onCreate; each fragment applies them the
		// next time it builds its view, then clears them.
		if (pin!=null){
			pinFragment.setPendingPin(pin);
			
		}
		
		if (question!=null){
			questionFragment.setPendingAnswer(answer);

		}
		if (answer!=null){
			questionFragment.setPendingQuestion(question);
		}
		
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("PAGE", currentPage);
		outState.putString("ANSWER", answer);
		outState.putString("PIN", pin);
		outState.putString("QUESTION", question);
	}

	

}
