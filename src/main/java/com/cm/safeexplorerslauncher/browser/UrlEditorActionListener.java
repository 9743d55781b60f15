/*
 * Does for the keyboard's editor action what GoClickListener does for the button, and accepts any
 * actionId.
 */
package com.cm.safeexplorerslauncher.browser;

import android.view.KeyEvent;
import android.widget.TextView;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
	 final MainActivity activity;
	
	 UrlEditorActionListener(MainActivity activity) {
		 this.activity = activity;
	 }
	 
	 @Override
	 public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
	     boolean handled = false;
	     String url = activity.urlEditText.getText().toString();
	     // Returning false for an empty box leaves the action unconsumed, so the editor's default
	     // handling runs.
	     if (!url.equals("")) {
	    	 activity.openUrl(activity.normalizeUrl(url));
	    	 handled = true;
	     }
	     return handled;
	 }
}
