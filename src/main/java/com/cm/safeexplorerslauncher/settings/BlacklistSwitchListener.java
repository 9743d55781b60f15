/*
 * Turns the browser filter on or off. When checked, it selects blacklist mode (listMode 10),
 * enables the add button and both radios, binds a new adapter over blackSites, and applies the
 * blacklist label and help text. When unchecked, it disables the add and remove buttons, the list
 * and both radios, unchecks the radios, greys their text and the labels, and then calls saveState.
 * listMode keeps its value on uncheck.
 */
package com.cm.safeexplorerslauncher.settings;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.cm.safeexplorerslauncher.R;

class BlacklistSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    ParentalBrowserSettings settings;

    BlacklistSwitchListener(ParentalBrowserSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked){
            ParentalBrowserSettings.listMode = 10;
            // setChecked can fire the radios' own change listeners, which may also set listMode
            // and the adapter. The lines after it set the blacklist state again regardless.
            settings.whiteModeRadio.setChecked(true);
            settings.blackModeRadio.setChecked(true);
            settings.addButton.setEnabled(true);
            settings.siteAdapter = new IndexedArrayAdapter(settings.getBaseContext(), R.layout.list_item_layout, settings.blackSites);
            settings.siteListView.setAdapter(settings.siteAdapter);
            settings.checkListItems(settings.siteListView);
            settings.whiteModeRadio.setTextColor(Color.BLACK);
            settings.blackModeRadio.setTextColor(Color.BLACK);
            settings.blackModeRadio.setEnabled(true);
            settings.whiteModeRadio.setEnabled(true);
            // An empty-string first entry counts as no entries, so the remove button and the rows
            // stay disabled. An empty list still enables them.
            if(!settings.blackSites.isEmpty() && settings.blackSites.get(0).equals("")) {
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
            settings.siteListView.setVisibility(View.VISIBLE);
        }else {
            settings.addButton.setEnabled(false);
            settings.removeButton.setEnabled(false);
            settings.siteListView.setEnabled(false);
            settings.blackModeRadio.setEnabled(false);
            settings.whiteModeRadio.setEnabled(false);
            settings.whiteModeRadio.setChecked(false);
            settings.blackModeRadio.setChecked(false);
            settings.blackModeRadio.setTextColor(Color.GRAY);
            settings.whiteModeRadio.setTextColor(Color.GRAY);
            settings.labelText.setTextColor(Color.GRAY);
            settings.helpText.setTextColor(Color.GRAY);
            settings.modeText.setTextColor(Color.GRAY);
            // Saving runs last, after both radios have been unchecked and disabled, so saveState
            // sees the switched-off state. The checked branch saves nothing.
            settings.saveState();
        }
    }
}
