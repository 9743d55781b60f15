/*
 * When this radio is checked, the browser settings switch to blacklist mode. The shared static
 * listMode is set to 10, the list view is bound to a new adapter over blackSites, the controls get
 * black text, and the blacklist label and help strings are applied. Unchecking does nothing.
 */
package com.cm.safeexplorerslauncher.settings;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cm.safeexplorerslauncher.R;

class BlacklistModeListener implements CompoundButton.OnCheckedChangeListener
{
    ParentalBrowserSettings settings;

    BlacklistModeListener(ParentalBrowserSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked){
            ParentalBrowserSettings.listMode = 10;
            // A new adapter is built on each switch so the view shows blackSites rather than the
            // list bound last, and other listeners call notifyDataSetChanged on
            // settings.siteAdapter.
            settings.siteAdapter = new IndexedArrayAdapter(settings.getBaseContext(), R.layout.list_item_layout, settings.blackSites);
            settings.siteListView.setAdapter(settings.siteAdapter);
            settings.checkListItems(settings.siteListView);
            settings.whiteModeRadio.setTextColor(Color.BLACK);
            settings.blackModeRadio.setTextColor(Color.BLACK);
            settings.blackModeRadio.setEnabled(true);
            settings.whiteModeRadio.setEnabled(true);
            // A first entry equal to the empty string is treated as no entries, so removal and row
            // clicks are disabled. A list with no items at all takes the else branch and stays
            // enabled.
            if(!settings.blackSites.isEmpty() && settings.blackSites.get(0).equals("")){
                settings.removeButton.setEnabled(false);
                settings.siteListView.setEnabled(false);
            }
            else{
                settings.removeButton.setEnabled(true);
                settings.siteListView.setEnabled(true);
            }
            settings.labelText.setTextColor(Color.BLACK);
            settings.helpText.setTextColor(Color.BLACK);
            settings.modeText.setTextColor(Color.BLACK);
            settings.labelText.setText(settings.getResources().getString(R.string.label_blacklist));
            settings.helpText.setText(settings.getResources().getString(R.string.parental_web_blacklist));
        }
    }
}
