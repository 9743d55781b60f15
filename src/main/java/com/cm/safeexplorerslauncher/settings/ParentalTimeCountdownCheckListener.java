package com.cm.safeexplorerslauncher.settings;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.cm.safeexplorerslauncher.R;

/**
 * Handles the state switch of the "Set countdown" radio button. In case of it being in "checked" state,
 * switches timer settings box label text
 */
class ParentalTimeCountdownCheckListener implements CompoundButton.OnCheckedChangeListener {

    //ParentalTimeSettings instance to access components
    final ParentalTimeSettings settings;

    /**
     * Constructor required to save ParentalTimeSettings instance to handle it's components (buttons, spinners, stored settings).
     * @param settings Current ParentalTimeSettings instance
     */
    ParentalTimeCountdownCheckListener(ParentalTimeSettings settings){
        this.settings = settings;
    }

    /**
     * Handler for state changes of the "Set countdown" radio button.
     * @param buttonView Event emitter
     * @param isChecked Whether or not emitter is pressed/checked at the moment
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked state is handled; when the radio is unchecked, the newly checked radio
        // or the master switch sets the state.
        if(isChecked){
            // Mode 1 makes the start button call startTimer instead of startDailyTimer.
            settings.mode = 1;
            settings.startTimerButton.setEnabled(true);
            settings.hourPicker.setEnabled(true);
            settings.minutePicker.setEnabled(true);
            settings.timerRadio.setEnabled(true);
            settings.dailyRadio.setEnabled(true);
            // Controls are re-enabled here too, so selecting this radio alone is enough to make
            // the screen usable.
            settings.modeText.setEnabled(true);
            settings.timerRadio.setTextColor(Color.BLACK);
            settings.dailyRadio.setTextColor(Color.BLACK);
            settings.timeTypeLabel.setEnabled(true);
            settings.timeTypeLabel.setText(settings.getResources().getString(R.string.set_timer));
            settings.timeLeftLabel.setText(settings.getResources().getString(R.string.label_time_left));
            // The old remaining time is cleared and the label stays disabled until a new timer is
            // started.
            settings.timeLeftLabel.setEnabled(false);
            settings.timeLeftValue.setText("");
        }
    }

}
