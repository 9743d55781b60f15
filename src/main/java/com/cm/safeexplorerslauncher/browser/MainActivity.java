/*
 * Runs a restricted in-app browser. onCreate builds the WebView, address box, progress bar,
 * history list and one alert dialog, then wires small listener and client classes that reach back
 * into these package-private fields. Typed text goes through normalizeUrl and openUrl, which load
 * it, search for it or show the alert. PageWebViewClient then filters each page start using
 * HistoryStore.
 */
package com.cm.safeexplorerslauncher.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.apache.commons.validator.routines.UrlValidator;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.browser.history.HistoryStore;

public class MainActivity extends Activity
{
	private WebView webView;
	EditText urlEditText;
	private ImageButton goButton;
	ProgressBar progressBar;
	ListView historyList;
	ArrayAdapter historyAdapter;
	/**
	 * Must match historyList's visibility. Both history listeners update the flag and the
	 * visibility together.
	 */
	boolean historyShown;
	HistoryStore history;
	/**
	 * One dialog serves both the unsupported-protocol and the blocked-page cases, so every caller
	 * sets alertText before calling show.
	 */
	Dialog alertDialog;
	TextView alertText;
	private final String searchUrl = "http://www.google.pt/search?q=";

	/**
	 * Acts only when the focused view is an EditText. PageWebViewClient calls it at each page
	 * start.
	 */
	final void hideKeyboard()
	{
		if(getCurrentFocus() != null) 
		{
			if (getCurrentFocus() instanceof EditText) 
			{
	    	    InputMethodManager imm = (InputMethodManager) 
	    	    getSystemService(INPUT_METHOD_SERVICE);
	    	    imm.hideSoftInputFromWindow(urlEditText.getWindowToken(),0);
			}
		}
	}
	
	// Adds "http://" when no scheme is given; returns null for unsupported schemes
	final String normalizeUrl(String url)
	{
		if(!(url.startsWith("http://") || url.startsWith("https://")))
			if(url.contains("://"))
				url = null;
			else
				url = "http://" + url;
		return url;
	}
	
	final void openUrl(String url)
	{
		Log.d("debug", "loadURL");
		// A null from normalizeUrl means the scheme was rejected, so the shared dialog's text is
		// switched to the protocol message before it is shown.
		if(url == null)
		{
			alertText.setText(getResources().getString(R.string.alertProtocolNotSupportedString));
			alertDialog.show();
		}
		else
		{
			if(isValidUrl(url))
			{
				Log.d("debug", "valid url");
				webView.loadUrl(url);
			}
			else
			{
				// not a URL: search for the typed text instead
				Log.d("debug", "not valid url");
				// Removes the prefix normalizeUrl added so only the typed text is searched, encoded
				// for the query. replace removes every occurrence, not just the leading one.
				webView.loadUrl(searchUrl+Uri.encode(url.replace("http://", "")));
			}
		}
	}
	
	/**
	 * A new UrlValidator with default settings is built on each call. By default it accepts only
	 * the http, https and ftp schemes.
	 */
	public boolean isValidUrl(String url)
	{
			Log.d("debug", "URL = " + url);
			UrlValidator urlValidator = new UrlValidator();
			return urlValidator.isValid(url);
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
    		Log.d("debug", "orientation changed to landscape");
    	else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    		Log.d("debug", "orientation changed to portrait");
    	if(webView != null)
    	{
    		int progress = webView.getProgress();
    		Log.d("debug", "progress = " + progress);
    		if(progress == 100)
    			webView.stopLoading();
    	}
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		Intent intent = getIntent();
		Log.d("EXTRA", Integer.toString(intent.getIntExtra("userId", 0)));
		setContentView(R.layout.activity_browser);
		urlEditText = findViewById(R.id.URL);
		goButton = findViewById(R.id.Go);
		progressBar = findViewById(R.id.pBWebpage);
		ImageButton historyButton = findViewById(R.id.historyBtn);
		webView = findViewById(R.id.webview);
		// Created before the WebView clients are attached, since both clients read it in their
		// callbacks.
		history = new HistoryStore(1, this);
		historyList = findViewById(R.id.history);
		historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1);
		historyList.setAdapter(historyAdapter);
	    historyShown = false;
	    webView.setWebChromeClient(new BrowserChromeClient(this));
	    webView.setWebViewClient(new PageWebViewClient(this));
	    
	    WebSettings webSettings = webView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setBuiltInZoomControls(true);
	    webSettings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.2.2; en-us; KidWeb " +"AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 " +" Mobile Safari/534.30");
	   
	    // The start page loads only on a fresh start. After recreation, onRestoreInstanceState
	    // restores the saved WebView state instead.
	    if(savedInstanceState == null)
			webView.loadUrl("http://www.homepage.example");	    

		// The dialog has no title bar and starts with the parental message. Its button dismisses
		// it through DismissClickListener.
		alertDialog = new Dialog(this);
		View dialogView =  getLayoutInflater().inflate(R.layout.alert_browser_dialog, null);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(dialogView); 
		alertText = alertDialog.findViewById(R.id.txtAlert);
		alertText.setText(getResources().getString(R.string.alertParentalString));
		Button buttonAlert = alertDialog.findViewById(R.id.btnAlert);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
	    buttonAlert.setOnClickListener(new DismissClickListener(this));
	    urlEditText.setOnEditorActionListener(new UrlEditorActionListener(this));
	    historyButton.setOnClickListener(new HistoryToggleListener(this));
	    goButton.setOnClickListener(new GoClickListener(this));
	    webView.setFocusableInTouchMode(true);
	    webView.requestFocus();
	}


    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's own history first. The default handling runs only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with history.open in onResume, so the store is closed whenever the activity leaves
        // the foreground and reopened when it returns.
        history.close();
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        webView.restoreState(outState);
    }

    @Override
    public void onResume() {
        history.open();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward list so onRestoreInstanceState can restore it after the
        // activity is recreated.
        webView.saveState(outState);
	}
}
