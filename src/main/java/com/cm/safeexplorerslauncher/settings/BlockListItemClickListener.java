package com.cm.safeexplorerslauncher.settings;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class BlockListItemClickListener implements AdapterView.OnItemClickListener
{
    ParentalBrowserSettings settings;

    BlockListItemClickListener(ParentalBrowserSettings settings){
        this.settings = settings;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        SparseBooleanArray checked = settings.siteListView.getCheckedItemPositions();
        ArrayList list = null;
        ArrayList unchecked = null;
        // 10: blacklist mode, 20: whitelist mode
        if(ParentalBrowserSettings.listMode == 10) {
            list = settings.blackSites;
            unchecked = settings.uncheckedBlackSites;
        }else if(ParentalBrowserSettings.listMode == 20) {
            list = settings.whiteSites;
            unchecked = settings.uncheckedWhiteSites;
        }
        // The clicked row's position indexes the current list and the checked-positions array.
        // A checked row's URL leaves the unchecked set and an unchecked row's URL joins it, so the
        // set mirrors the rows.
        if(checked.get(position)){
            String url = (String)list.get(position);
            unchecked.remove(url);
        }else {
            String url = (String) list.get(position);
            unchecked.add(url);
        }
        // If every entry is unchecked, nothing is selected for removal, so the remove button is
        // disabled.
        if(list.size() == unchecked.size()) {
            settings.removeButton.setEnabled(false);
        }else {
            settings.removeButton.setEnabled(true);
        }
    }
}
