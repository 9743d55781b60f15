/*
 * Handles both the entry dialog's add button and its keyboard action, using the text field, lists
 * and widgets held on the shared ParentalBrowserSettings instance. The editor action forwards to
 * onClick, so both paths run the same steps. Mode 10 appends to blackSites. Modes 20 and 40 append
 * to whiteSites, but only after isValidUrl accepts the text. A duplicate or an invalid address
 * leaves the dialog open and shows a message in invalidAddressText instead.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Add button and keyboard action of the entry dialog. It appends the lowercased text to the current
 * mode's list unless the text is already there.
 */
class AddEntryClickListener implements View.OnClickListener, TextView.OnEditorActionListener
{
    ParentalBrowserSettings settings;
    AlertDialog dialog;

    AddEntryClickListener(ParentalBrowserSettings settings, AlertDialog dialog)
    {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Runs the same checks as a button press, and returning true marks the action as handled.
        onClick(v);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Lowercasing happens before the duplicate check, so typing "Example.com" matches an
        // existing "example.com".
        String address = settings.linkEdit.getText().toString().toLowerCase();
        // Empty input closes the dialog and changes neither list.
        if(address.equals("")){
            dialog.dismiss();
            return;
        }
        boolean duplicate = false;
        // Mode 10 checks the blacklist for a duplicate, and every other mode checks the whitelist.
        if(ParentalBrowserSettings.listMode == 10) {
            if(settings.blackSites.contains(address)){
                duplicate = true;
            }
        }else {
            if(settings.whiteSites.contains(address)){
                duplicate = true;
            }
        }
        Log.d("debug","duplicate = " + duplicate);
        if(!duplicate) {
            settings.siteListView.clearChoices();
            if(ParentalBrowserSettings.listMode == 10) {
                Log.d("debug", "black mode");
                // The list view is re-enabled when the first entry arrives, because
                // RemoveSelectedClickListener disables it once the list becomes empty.
                if (settings.blackSites.isEmpty()) {
                    settings.siteListView.setEnabled(true);
                }
                settings.blackSites.add(address);
                settings.siteAdapter.notifyDataSetChanged();
                settings.checkListItems(settings.siteListView);
                settings.removeButton.setEnabled(true);
                settings.invalidAddressText.setVisibility(View.INVISIBLE);
                dialog.dismiss();
            } else if(ParentalBrowserSettings.listMode == 20 || ParentalBrowserSettings.listMode == 40) {
                // whitelist entries must be valid addresses
                Log.d("debug", "white mode");
                if (settings.isValidUrl(address)) {
                    Log.d("debug", "valid url");
                    if (settings.whiteSites.isEmpty()) {
                        settings.siteListView.setEnabled(true);
                    }
                    settings.whiteSites.add(address);
                    settings.siteAdapter.notifyDataSetChanged();
                    settings.checkListItems(settings.siteListView);
                    settings.removeButton.setEnabled(true);
                    settings.invalidAddressText.setVisibility(View.INVISIBLE);
                    dialog.dismiss();
                } else {
                    Log.d("debug", "invalid url");
                    // The dialog stays open so the text can be corrected and submitted again.
                    settings.invalidAddressText.setText("Invalid Address. Please Type a valid URL");
                    settings.invalidAddressText.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // Nothing is added and the dialog stays open with this message.
            settings.invalidAddressText.setText("This Site/Keyword already exists in the list");
            settings.invalidAddressText.setVisibility(View.VISIBLE);
        }
    }
}
