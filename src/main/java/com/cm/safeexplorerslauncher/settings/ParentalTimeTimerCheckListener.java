package com.cm.safeexplorerslauncher.settings;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cm.safeexplorerslauncher.R;

/**
 * Handles state changes for the overall checkbutton for time control, disables or enables everything
 * when activated/deactivated.
 */
class ParentalTimeTimerCheckListener implements CompoundButton.OnCheckedChangeListener {

    //ParentalTimeSettings instance to access components
    final ParentalTimeSettings settings;

    /**
     * Constructor required to save ParentalTimeSettings instance to handle it's components (buttons, spinners, stored settings).
     * @param settings Current ParentalTimeSettings instance
     */
    ParentalTimeTimerCheckListener(ParentalTimeSettings settings){
        this.settings = settings;
    }

    /**
     * Handler for state changes of the check button associated with main time control.
     * @param buttonView Event emitter
     * @param isChecked Whether or not emitter is pressed/checked at the moment
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking enables every control and starts in countdown mode.
        if(isChecked){
            settings.mode = 1;
            // Order matters: timerRadio is checked last, so the countdown selection, mode 1 and
            // its labels are what remain in force.
            settings.dailyRadio.setChecked(true);
            settings.timerRadio.setChecked(true);
            settings.startTimerButton.setEnabled(true);
            settings.hourPicker.setEnabled(true);
            settings.minutePicker.setEnabled(true);
            settings.timerRadio.setEnabled(true);
            settings.dailyRadio.setEnabled(true);
            settings.timerRadio.setTextColor(Color.BLACK);
            settings.dailyRadio.setTextColor(Color.BLACK);
            settings.timeTypeLabel.setEnabled(true);
            settings.timeTypeLabel.setText(settings.getResources().getString(R.string.set_timer));
            settings.timeLeftLabel.setText(settings.getResources().getString(R.string.label_time_left));
            // The time-left label stays disabled until a timer is started from the start button.
            settings.timeLeftLabel.setEnabled(false);
            settings.timeLeftValue.setText("");
            settings.modeText.setEnabled(true);
        } else {
            // Unchecking sets mode 0 (Off), disables all controls and stops timing.
            settings.mode = 0;
            settings.startTimerButton.setEnabled(false);
            settings.hourPicker.setEnabled(false);
            settings.minutePicker.setEnabled(false);
            settings.timerRadio.setEnabled(false);
            settings.dailyRadio.setEnabled(false);
            settings.timerRadio.setTextColor(Color.GRAY);
            settings.dailyRadio.setTextColor(Color.GRAY);
            settings.timeTypeLabel.setEnabled(false);
            settings.timeLeftLabel.setEnabled(false);
            settings.timeLeftValue.setText("");
            settings.modeText.setEnabled(false);
            // The radio listeners act only on the checked state, so unchecking them here leaves
            // mode at 0.
            settings.timerRadio.setChecked(false);
            settings.dailyRadio.setChecked(false);
            // Pause state is cleared as well, so a later start does not count earlier pauses.
            ParentalTimerManager.cancelCountdown();
            ParentalTimerManager.cancelDailyTimer();
            ParentalTimerManager.clearPauseState();
        }
    }
}
