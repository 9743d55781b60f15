package com.cm.safeexplorerslauncher.settings;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cm.safeexplorerslauncher.R;

/**
 * Handles the state switch of the "Daily timer" radio button. In case of it being in "checked" state,
 * switches timer settings box label text
 */
class ParentalTimeDailyCheckListener implements CompoundButton.OnCheckedChangeListener {

    //ParentalTimeSettings instance to access components
    final ParentalTimeSettings settings;

    /**
     * Constructor required to save ParentalTimeSettings instance to handle it's components (buttons, spinners, stored settings).
     * @param settings Current ParentalTimeSettings instance
     */
    ParentalTimeDailyCheckListener(ParentalTimeSettings settings){
        this.settings = settings;
    }

    /**
     * Handler for state changes of the check button associated with the "Daily time" radio button.
     * @param buttonView Event emitter
     * @param isChecked Whether or not emitter is pressed/checked at the moment
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked state is handled; when the radio is unchecked, the newly checked radio
        // or the master switch sets the state.
        if(isChecked){
            // Mode 2 makes the start button save the date and call startDailyTimer.
            settings.mode = 2;
            settings.startTimerButton.setEnabled(true);
            settings.hourPicker.setEnabled(true);
            settings.minutePicker.setEnabled(true);
            settings.timerRadio.setEnabled(true);
            settings.modeText.setEnabled(true);
            settings.dailyRadio.setEnabled(true);
            settings.timerRadio.setTextColor(Color.BLACK);
            settings.dailyRadio.setTextColor(Color.BLACK);
            settings.timeTypeLabel.setEnabled(true);
            // Both labels switch to daily wording, which the countdown listener switches back.
            settings.timeTypeLabel.setText(settings.getResources().getString(R.string.set_daily_time));
            settings.timeLeftLabel.setText(settings.getResources().getString(R.string.label_available_today));
            settings.timeLeftLabel.setEnabled(false);
            // The old remaining time is cleared and the label stays disabled until a new timer is
            // started.
            settings.timeLeftValue.setText("");
        }
    }

}
