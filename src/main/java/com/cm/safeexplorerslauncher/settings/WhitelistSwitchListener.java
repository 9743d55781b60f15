/*
 * When checked, switches the browser settings to whitelist mode. listMode becomes 20, the list
 * view is bound to a new adapter over whiteSites, both radios are enabled with black text, and the
 * label and help text show the whitelist strings. Unchecking does nothing.
 */
package com.cm.safeexplorerslauncher.settings;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cm.safeexplorerslauncher.R;

class WhitelistSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    ParentalBrowserSettings settings;

    WhitelistSwitchListener(ParentalBrowserSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked){
            // Mode 20 is the value that AddEntryClickListener, BlockListItemClickListener and
            // RemoveSelectedClickListener test for when acting on whiteSites.
            ParentalBrowserSettings.listMode = 20;
            settings.siteAdapter = new IndexedArrayAdapter(settings.getBaseContext(), R.layout.list_item_layout, settings.whiteSites);
            settings.siteListView.setAdapter(settings.siteAdapter);
            settings.checkListItems(settings.siteListView);
            settings.whiteModeRadio.setTextColor(Color.BLACK);
            settings.blackModeRadio.setTextColor(Color.BLACK);
            settings.blackModeRadio.setEnabled(true);
            settings.whiteModeRadio.setEnabled(true);
            // A list whose first item is the empty string is treated as empty, so removal and the
            // rows are disabled. A list with no items leaves them enabled.
            if(!settings.whiteSites.isEmpty() && settings.whiteSites.get(0).equals("")){
                settings.removeButton.setEnabled(false);
                settings.siteListView.setEnabled(false);
            }
            else {
                settings.removeButton.setEnabled(true);
                settings.siteListView.setEnabled(true);
            }
            settings.labelText.setTextColor(Color.BLACK);
            settings.helpText.setTextColor(Color.BLACK);
            settings.modeText.setTextColor(Color.BLACK);
            settings.labelText.setText(settings.getResources().getString(R.string.label_whitelist));
            settings.helpText.setText(settings.getResources().getString(R.string.parental_web_whitelist));
        }
    }
}
