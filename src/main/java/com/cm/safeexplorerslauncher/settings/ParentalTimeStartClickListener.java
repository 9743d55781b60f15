package com.cm.safeexplorerslauncher.settings;

import android.view.View;
import android.widget.Toast;

import com.cm.safeexplorerslauncher.R;

import java.text.DecimalFormat;

//Event handler for click on start timer button, only starts a timer when hour or minute is non-zero
class ParentalTimeStartClickListener implements View.OnClickListener {

    //ParentalTimeSettings instance to get handle on current values in time spinners and indeed application itself
    final ParentalTimeSettings settings;

    /**
     * Constructor required to store ParentalTimeSettings instance so we can access it's content.
     * @param settings ParentalTimeSettings instance
     */
    ParentalTimeStartClickListener(ParentalTimeSettings settings){
        this.settings = settings;
    }

    /**
     * Handler for click on the start timer button. Starts a countdown or daily timer with the selected time
     * and closes the screen, or cancels running timers when the mode is "Off".
     * @param v Current click event emitter
     */
    @Override
    public void onClick(View v){
        // init is skipped while a timer runs, because it replaces the service intent and resets
        // the in-memory saved time.
        if(!ParentalTimerManager.isTimerRunning()){
            ParentalTimerManager.init(settings.getApplicationContext());
        }

        // mode is 0 for Off, 1 for countdown and 2 for daily, as set by the check listeners.
        if(settings.mode != 0){     //We have a mode selected from radio buttons

            // A 00:00 selection does nothing, and the screen stays open.
            if(!(settings.hourPicker.getValue() == 0 && settings.minutePicker.getValue() == 0)){
                ParentalTimerManager.clearPauseState();
                if(settings.mode == 2){
                    // saveLastDate stores the calendar captured by the last init, which isNewDay
                    // later compares against.
                    ParentalTimerManager.saveLastDate();
                    ParentalTimerManager.startDailyTimer(settings.hourPicker.getValue(), settings.minutePicker.getValue());
                } else {
                    ParentalTimerManager.startTimer(settings.hourPicker.getValue(), settings.minutePicker.getValue());
                }
                // The timer is paused right after starting; pauseTimer records the current minute
                // as pausedAt for a later resumeTimer.
                ParentalTimerManager.pauseTimer();
                settings.timeLeftLabel.setEnabled(true);
                // Pads to two digits, e.g. 1 h 5 min shows as 01:05.
                DecimalFormat format = new DecimalFormat("00");
                settings.timeLeftValue.setText(format.format(settings.hourPicker.getValue()) + ":" + format.format(settings.minutePicker.getValue()));
                Toast.makeText(settings, settings.getResources().getString(R.string.label_timer_activated), Toast.LENGTH_SHORT).show();
                settings.finish();
            }

        } else {    //We don't need to check input values if the main mode selector is "Off"
            // Off only cancels a running timer and leaves the screen open.
            if(ParentalTimerManager.isTimerRunning()){
                ParentalTimerManager.cancelCountdown();
                ParentalTimerManager.cancelDailyTimer();
            }
        }
    }

}
