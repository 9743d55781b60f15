/*
 * Validates the new PIN typed twice in MainScreen's change-PIN dialog and, when it is valid, saves
 * it and shows a success dialog. Checks run in order: the two fields must match, then be
 * non-empty, then hold at least 4 characters. The first failed check shows its toast and stops the
 * rest.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;
import android.widget.Toast;

import com.cm.safeexplorerslauncher.settings.AppSettings;

class SetPasswordClickListener implements View.OnClickListener {
    final MainScreen screen;

    SetPasswordClickListener(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Saving passes the stored recovery question and answer back unchanged, so only the PIN is
     * replaced.
     */
    @Override
    public void onClick(View view) {
        // Because the match test comes first, two empty fields pass it and get the empty-PIN
        // toast, while "12" in both fields gets the too-short toast.
        if (!screen.newPinField.getText().toString()
                .equals(screen.confirmPinField.getText().toString()))
            // check if password is same
            Toast.makeText(
                    MainScreen.instance,
                    screen.getResources().getString(R.string.toast_pinNotConfirm),
                    Toast.LENGTH_SHORT).show();
        else if (screen.newPinField.getText().toString().isEmpty())
            // check if password field is empty
            Toast.makeText(
                    MainScreen.instance,
                    screen.getResources().getString(R.string.toast_emptypass),
                    Toast.LENGTH_SHORT).show();
        else if (screen.newPinField.getText().toString().length() < 4)
            // check if password has at least 4 characters
            Toast.makeText(
                    MainScreen.instance,
                    screen.getResources().getString(R.string.toast_shortpass),
                    Toast.LENGTH_SHORT).show();
        else {
            // save password
            AppSettings.savePin(MainScreen.instance, screen.newPinField.getText()
                    .toString(), AppSettings.getRecoveryQuestion(MainScreen.instance),
                    AppSettings.getRecoveryAnswer(MainScreen.instance));

            // show a dialog that password is reset
            screen.createPinSuccessDialog().show();
        }
    }
}
