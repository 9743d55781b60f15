package com.cm.safeexplorerslauncher.browser;

import android.view.View;

class HistoryToggleListener implements View.OnClickListener {
		final MainActivity activity;
		HistoryToggleListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {	
			// Each show reloads entries from storage. Hiding clears the adapter so the next show
			// does not duplicate them, and takes the list off the page.
			if(!activity.historyShown) {
				activity.historyAdapter.addAll(activity.history.getEntries());
		    	activity.historyList.setVisibility(View.VISIBLE);
		    	activity.historyShown = true;
		    }else
		    {
		    	activity.historyShown = false;
		    	activity.historyAdapter.clear();
		    	activity.historyList.setVisibility(View.GONE);
		    }
		}
}
