/*
 * Checks the recovery answer typed on LockScreen against the stored one with an exact,
 * case-sensitive match. A match opens the change-PIN dialog and then closes the recovery dialog; a
 * miss reveals the hint text.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;

import com.cm.safeexplorerslauncher.settings.AppSettings;

class LockCheckPasswordClickListener implements View.OnClickListener {
    final LockScreen screen;

    LockCheckPasswordClickListener(LockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (screen.recoveryAnswerField.getText().toString().equals(AppSettings.getRecoveryAnswer(screen.context))) {
            // show change pin dialog
            screen.changePinDialog.show();
            // dismiss current dialog
            screen.recoveryDialog.dismiss();
        } else
            screen.recoveryHintText.setVisibility(View.VISIBLE);
    }
}
