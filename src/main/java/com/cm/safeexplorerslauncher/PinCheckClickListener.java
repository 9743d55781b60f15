/*
 * Checks the PIN typed on LockScreen. On a match it turns off the parental timer service and its
 * daily flag, then starts MainScreen. On a miss it clears the field, shows a red invalid-PIN label
 * and counts the failure in LockScreen's failedAttempts.
 */
package com.cm.safeexplorerslauncher;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;

class PinCheckClickListener implements View.OnClickListener {
    final LockScreen screen;

    PinCheckClickListener(LockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (screen.pinField.getText().toString().equals(AppSettings.getPin(screen.getApplicationContext()))) {
            Intent mainIntent = new Intent(screen.getApplicationContext(), MainScreen.class);
            // reset timer flags
            ParentalTimerManager.setServiceEnabled(false);
            ParentalTimerManager.setDaily(false);
            screen.startActivity(mainIntent);
        } else {
            // The counter stops at 3, so the fourth wrong PIN in a row and each one after it
            // reveal the hint and the forgot label. Each of them also rebinds the forgot listener
            // so that it opens the recovery dialog.
            if (screen.failedAttempts >= 3) {
                // show recovery hint and forgot label
                screen.hintView.setVisibility(View.VISIBLE);
                screen.forgotButton.setVisibility(View.VISIBLE);
                // set click listener on forgot label
                screen.forgotButton.setOnClickListener(new ShowLockDialogClickListener(this));
            } else {
                screen.failedAttempts += 1;
            }
            // reset input field
            screen.pinField.setText("");
            // show invalid pin label
            screen.errorLabel.setText(screen.getResources().getString(R.string.invalid_pin));
            // change label color
            screen.errorLabel.setTextColor(Color.RED);
        }
    }
}
