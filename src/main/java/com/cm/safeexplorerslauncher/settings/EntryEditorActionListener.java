/*
 * Keyboard action handler for the entry field that appends the raw typed text to the current
 * mode's list and closes the dialog. It does no lowercasing, duplicate check or URL validation.
 * Empty text only closes the dialog.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

class EntryEditorActionListener implements TextView.OnEditorActionListener
{
    ParentalBrowserSettings settings;
    AlertDialog dialog;

    EntryEditorActionListener(ParentalBrowserSettings settings, AlertDialog dialog)
    {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if(settings.linkEdit.getText().toString().equals("")){
            dialog.dismiss();
            return true;
        }
        settings.siteListView.clearChoices();
        if(ParentalBrowserSettings.listMode == 10) {
            settings.blackSites.add(settings.linkEdit.getText().toString());
            settings.siteAdapter.notifyDataSetChanged();
        }else if(ParentalBrowserSettings.listMode == 20 || ParentalBrowserSettings.listMode == 40) {
            settings.whiteSites.add(settings.linkEdit.getText().toString());
            settings.siteAdapter.notifyDataSetChanged();
            // Mode 40 uses the whitelist, but it becomes mode 20 once an entry has been added
            // here.
            if(ParentalBrowserSettings.listMode == 40){
                ParentalBrowserSettings.listMode = 20;
            }
        }
        dialog.dismiss();
        return true;
    }
}
