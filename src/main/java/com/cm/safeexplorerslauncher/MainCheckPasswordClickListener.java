package com.cm.safeexplorerslauncher;

import android.view.View;

import com.cm.safeexplorerslauncher.settings.AppSettings;

class MainCheckPasswordClickListener implements View.OnClickListener {
    final MainScreen screen;

    MainCheckPasswordClickListener(MainScreen screen) {
        this.screen = screen;
    }

    // check if pin recovery answer is correct
    @Override
    public void onClick(View view) {
        // The answer must match exactly, case included. The change-PIN dialog is shown before the
        // recovery dialog is dismissed.
        if (screen.recoveryAnswerField.getText().toString().equals(AppSettings
                .getRecoveryAnswer(MainScreen.instance))) {
            // display change pin dialog
            screen.changePinDialog.show();
            // dismiss current dialog
            screen.pinRecoveryDialog.dismiss();
        } else {
            // display incorrect answer text
            screen.recoveryHintText
                    .setVisibility(View.VISIBLE);
        }
    }
}
