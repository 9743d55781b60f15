/*
 * Handles the keyboard action in the parental PIN field of MainScreen's PIN dialog. It may first
 * hide the soft keyboard, then compares the typed text with the stored PIN. A match resets
 * MainScreen's shared failedAttempts counter, closes the dialog and opens ParentalSettings. A miss
 * clears the field, shows a red invalid-PIN message and, after enough misses, reveals the hint and
 * the forgot label.
 */
package com.cm.safeexplorerslauncher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.display.DisplaySizeSettings;
import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSettings;

class ParentalPinEditorActionListener implements TextView.OnEditorActionListener {
    final MainScreen screen;
    final EditText input;
    final AlertDialog dialog;
    final TextView hintView;
    final TextView forgotButton;
    final TextView errorLabel;

    ParentalPinEditorActionListener(MainScreen screen, EditText input, AlertDialog dialog,
                                    TextView hintView, TextView forgotButton, TextView errorLabel) {
        this.screen = screen;
        this.input = input;
        this.dialog = dialog;
        this.hintView = hintView;
        this.forgotButton = forgotButton;
        this.errorLabel = errorLabel;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        // close keyboard on enter for small screens, always for normal screens
        String density = DisplaySizeSettings
                .getDisplaySize(screen.getApplicationContext());
        // && binds tighter than ||, so this reads as (an event is present, its key is Enter and
        // the density test for small holds) or the density test for normal holds. When only the
        // second part holds, the event may be null.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && density == "small" || density == "normal") {
            // hide keyboard
            InputMethodManager imm = (InputMethodManager) screen
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
            imm.hideSoftInputFromWindow(
                    input.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (input.getText().toString()
                .equals(AppSettings.getPin(screen.getApplicationContext()))) {
            // reset last attempt count
            screen.failedAttempts = 0;
            Intent parentalSettings = new Intent(
                    screen.getApplicationContext(), ParentalSettings.class);
            dialog.dismiss();
            // start parental setting activity
            screen.startActivity(parentalSettings);
        } else {
            // Once failedAttempts reaches 3, each wrong PIN shows the hint and forgot label and
            // rebinds the forgot listener.
            if (screen.failedAttempts >= 3) {
                // show hint on forgot password
                hintView
                        .setVisibility(View.VISIBLE);
                // show forgot label
                forgotButton
                        .setVisibility(View.VISIBLE);
                // enable listener
                forgotButton.setOnClickListener(new ParentalForgotPinEditorClickListener(this));
            } else {
                // Counting stops at 3. Starting from 0, three misses raise it to 3, and the fourth
                // miss is the first to reveal the hint and the forgot label.
                screen.failedAttempts += 1;
            }
            // reset input field
            input.setText("");
            // set text
            errorLabel.setText(screen.getResources().getString(R.string.invalid_pin));
            // set text color to red
            errorLabel
                    .setTextColor(Color.RED);
        }
        // Returning true marks the action as consumed, whether or not the PIN matched.
        return true;
    }
}
