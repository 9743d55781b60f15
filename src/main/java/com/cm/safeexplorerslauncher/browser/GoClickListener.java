/*
 * Opens the typed address through normalizeUrl, then openUrl. Empty text is ignored, but text of
 * only spaces still reaches openUrl and becomes a search.
 */
package com.cm.safeexplorerslauncher.browser;

import android.view.View;

class GoClickListener implements View.OnClickListener {
		final MainActivity activity;
		
		GoClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v) {
			String url = activity.urlEditText.getText().toString();
	    	if (!url.equals("")) {
	    		activity.openUrl(activity.normalizeUrl(url));
	        }
		}
}
