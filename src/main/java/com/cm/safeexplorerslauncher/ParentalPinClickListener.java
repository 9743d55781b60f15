package com.cm.safeexplorerslauncher;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSettings;

/**
 * Checks the PIN that opens parental settings. failedAttempts is shared with
 * ParentalPinEditorActionListener.
 */
class ParentalPinClickListener implements View.OnClickListener {
    final MainScreen screen;
    final EditText input;
    final AlertDialog dialog;
    final TextView hintView;
    final TextView forgotButton;
    final TextView errorLabel;

    ParentalPinClickListener(MainScreen screen, EditText input, AlertDialog dialog,
                             TextView hintView, TextView forgotButton, TextView errorLabel) {
        this.screen = screen;
        this.input = input;
        this.dialog = dialog;
        this.hintView = hintView;
        this.forgotButton = forgotButton;
        this.errorLabel = errorLabel;
    }

    @Override
    public void onClick(View v) {
        // A null stored PIN never matches.
        if (input.getText().toString().equals(AppSettings.getPin(screen.getApplicationContext()))) {
            // reset attempts count
            screen.failedAttempts = 0;
            // On success the dialog is dismissed before the settings activity starts. Keep screen
            // on is cleared afterwards.
            Intent parentalSettings = new Intent(screen.getApplicationContext(),
                    ParentalSettings.class);
            dialog.dismiss();
            // start parental setting activity
            screen.startActivity(parentalSettings);
            // disable flag keep screen on
            screen.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // failedAttempts stops growing at 3. From then on each wrong PIN shows the hint and
            // forgot label and rebinds the forgot listener.
            if (screen.failedAttempts >= 3) {
                // show hint on forgot password
                hintView
                        .setVisibility(View.VISIBLE);
                // show forgot label
                forgotButton
                        .setVisibility(View.VISIBLE);
                // enable listener
                forgotButton
                        .setOnClickListener(new ParentalForgotPinClickListener(this));
            } else {
                screen.failedAttempts++;
            }
            // reset input field
            input.setText("");
            // set text
            errorLabel.setText(screen.getResources().getString(R.string.invalid_pin));
        }
    }
}
