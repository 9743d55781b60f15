package com.cm.safeexplorerslauncher.browser;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	HistoryItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Relies on the adapter position matching HistoryStore's index for getUrl. Afterwards the
        // list is emptied and hidden.
        activity.openUrl(activity.history.getUrl(position));
        activity.historyAdapter.clear();
        activity.historyShown = false;
        activity.historyList.setVisibility(View.GONE);
    }
}
