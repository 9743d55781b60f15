/*
 * Filters every page start by the history store's filter mode. A blocked load is stopped and the
 * shared alert dialog is shown with the parental message. An allowed load writes its URL into the
 * address box and shows the progress bar from 0, which BrowserChromeClient hides again at 100.
 */
package com.cm.safeexplorerslauncher.browser;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cm.safeexplorerslauncher.R;

class PageWebViewClient extends WebViewClient {
	final MainActivity activity;
	PageWebViewClient(MainActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// The keyboard is hidden on every page start, whether or not the page is blocked.
		activity.hideKeyboard();
		// The mode is read again for each branch. A value other than 10, 20, 30 or 40 matches none
		// of them, which leaves the load running with no change to the address box or progress
		// bar.
		Log.d("debug", "opcode: " + activity.history.getFilterMode());
		// 10: listed pages are blocked, 20: only listed pages are allowed,
		// 40: everything is blocked, 30: everything is allowed
		if(activity.history.getFilterMode() == 10)
		{
			if(activity.history.isListed(url))
			{
				view.stopLoading();
				activity.alertText.setText(activity.getResources().getString(R.string.alertParentalString));
		        activity.alertDialog.show();
			}
			else
			{
				activity.urlEditText.setText(url);
		    	activity.progressBar.setVisibility(View.VISIBLE);
		        activity.progressBar.setProgress(0);
			}
		}else if(activity.history.getFilterMode() == 20)
		{
			if(activity.history.isListed(url))
			{
				activity.urlEditText.setText(url);
		    	activity.progressBar.setVisibility(View.VISIBLE);
		        activity.progressBar.setProgress(0);
			}
			else
			{
				view.stopLoading();
				activity.alertText.setText(activity.getResources().getString(R.string.alertParentalString));
		        activity.alertDialog.show();
			}
		}else if(activity.history.getFilterMode() == 40)
		{
			view.stopLoading();
			activity.alertText.setText(activity.getResources().getString(R.string.alertParentalString));
	        activity.alertDialog.show();
		}else if(activity.history.getFilterMode() == 30)
		{
			activity.urlEditText.setText(url);
	    	activity.progressBar.setVisibility(View.VISIBLE);
	        activity.progressBar.setProgress(0);
		}
	}
}
