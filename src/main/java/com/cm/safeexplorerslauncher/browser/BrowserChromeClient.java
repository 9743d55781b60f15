/*
 * Mirrors loading progress on the activity's progress bar, hiding it at 100, and stores each
 * received title in the history store with the WebView's current URL.
 */
package com.cm.safeexplorerslauncher.browser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final MainActivity activity;
    BrowserChromeClient(MainActivity activity) {
	    this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
        if(progress == 100) 
        	activity.progressBar.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
    	super.onReceivedTitle(view, title);
    	activity.history.addEntry(view.getUrl(), title);
    }
}
