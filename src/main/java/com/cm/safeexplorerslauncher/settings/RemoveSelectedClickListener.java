/*
 * Deletes every checked row from the current mode's list, then refreshes the adapter and clears
 * the checks. Once that list is empty, the remove button and the list are disabled. Only modes 10
 * and 20 are handled, so in any other mode nothing is removed.
 */
package com.cm.safeexplorerslauncher.settings;

import android.util.SparseBooleanArray;
import android.view.View;

class RemoveSelectedClickListener implements View.OnClickListener
{
    ParentalBrowserSettings settings;

    RemoveSelectedClickListener(ParentalBrowserSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        SparseBooleanArray checked = settings.siteListView.getCheckedItemPositions();
        // Checked keys are walked from the highest position down so that each removal leaves the
        // lower indices valid. For example, with rows 1 and 3 checked, index 3 is removed first,
        // then index 1.
        int i = checked.size() - 1;
        while(i >= 0){
            int key = checked.keyAt(i);
            if(checked.get(key)){
                if(ParentalBrowserSettings.listMode == 10) {
                    settings.blackSites.remove(key);
                }else if(ParentalBrowserSettings.listMode == 20) {
                    settings.whiteSites.remove(key);
                }
            }
            i--;
        }
        settings.siteAdapter.notifyDataSetChanged();
        settings.siteListView.clearChoices();
        if(ParentalBrowserSettings.listMode == 10) {
            if(settings.blackSites.size() == 0) {
                settings.removeButton.setEnabled(false);
                settings.siteListView.setEnabled(false);
            }
        }else if(ParentalBrowserSettings.listMode == 20) {
            if(settings.whiteSites.size() == 0) {
                settings.removeButton.setEnabled(false);
                settings.siteListView.setEnabled(false);
            }
        }
    }
}
