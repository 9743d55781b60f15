package com.cm.safeexplorerslauncher;

import android.view.View;
import android.widget.Toast;

import com.cm.safeexplorerslauncher.settings.AppSettings;

class SetPinClickListener implements View.OnClickListener {
    final LockScreen screen;

    SetPinClickListener(LockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // The checks run in order: mismatch, empty, fewer than 4 characters. Empty is tested
        // before length so it gets its own message.
        if (!screen.newPinField.getText().toString().equals(screen.confirmPinField.getText().toString())) // check if password is same
            Toast.makeText(screen.context, screen.getResources().getString(R.string.toast_pinNotConfirm), 5)
                    .show();
        else if (screen.newPinField.getText().toString().isEmpty()) // check if password field is empty
            Toast.makeText(screen.context, screen.getResources().getString(R.string.toast_emptypass), 5)
                    .show();
        else if (screen.newPinField.getText().toString().length() < 4) // check if password has at least 4 characters
            Toast.makeText(screen.context, screen.getResources().getString(R.string.toast_shortpass), 5)
                    .show();
        else { // save password

            // Only the PIN changes. The stored recovery question and answer are read back and
            // saved unchanged.
            AppSettings.savePin(screen.context, screen.newPinField.getText().toString(), AppSettings
                    .getRecoveryQuestion(screen.context), AppSettings.getRecoveryAnswer(screen.context));

            screen.createPinSuccessDialog().show(); // show a dialog that password is reset

        }
    }
}
