/*
 * Screen for the parental time limit. A switch enables control, two radio buttons choose a
 * countdown timer or a daily time, and hour and minute pickers set the amount. onResume rebuilds
 * every control from ParentalTimerManager, which supplies the saved time, start minute and pause
 * totals. It calls updateTimeLeft to show what remains as HH:MM. The listeners attached in
 * onCreate receive this activity. Mode, picker values and remaining time are saved to the instance
 * bundle and read back in onRestoreInstanceState.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.R;

import java.text.DecimalFormat;

public class ParentalTimeSettings extends Activity
{

	private Switch enableSwitch; // Switch for activate/deactivate timer
	RadioButton timerRadio; // Radio button set timer
	RadioButton dailyRadio; // Radio button set time
	Button startTimerButton; // Start button

	/**
	 * Written by updateTimeLeft, formatted by onResume, and carried through the saved-instance
	 * bundle.
	 */
	private int minutesRemaining; // Minute remaining on timer
	private int hoursRemaining; // Hours remaining on timer

	private ImageButton backButton; // Back button

	/**
	 * Hours range from 0 to 24 and minutes from 0 to 59, as set in onCreate.
	 */
	NumberPicker hourPicker;
	NumberPicker minutePicker;

	private RadioGroup timeModeGroup;
	/**
	 * User selected mode (mode = 0 -> off; mode = 1 -> timer; mode = 2 -> daily time)
	 */
	int mode;

	TextView timeLeftLabel; // Label for time left
	TextView timeLeftValue; // Value of time left
	TextView modeText; // Label (Time mode )
	TextView timeTypeLabel; // Label (set timer or set time)
	
	@Override
	public void onBackPressed()
	{
		finish(); // ends the activity
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parental_time_settings);

		timeModeGroup = this.findViewById(R.id.radioTimeGroup);

		// The group's first child is taken as the timer option and the second as the daily option,
		// so the layout must keep that order.
		timerRadio = (RadioButton) timeModeGroup.getChildAt(0);
		dailyRadio = (RadioButton) timeModeGroup.getChildAt(1);

		// Starts off; onResume replaces this with the mode derived from ParentalTimerManager.
		mode = 0;

		timeTypeLabel = findViewById(R.id.lbl_timetype);

		timeLeftLabel = findViewById(R.id.lbl_timeleft);
		timeLeftValue = findViewById(R.id.timeleft);

		startTimerButton = findViewById(R.id.btn_startTimer);
		backButton = findViewById(R.id.btnTimerBack);

		modeText = findViewById(R.id.textMode);
		hourPicker = findViewById(R.id.hour);
		minutePicker = findViewById(R.id.minute);
		enableSwitch = findViewById(R.id.swt_time_enable);

		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(24);

		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);

		// Each listener is given this activity; the package-visible fields are what classes in
		// this package can reach.
		backButton.setOnClickListener(new ParentalTimeCloseListener(this));
		startTimerButton
				.setOnClickListener(new ParentalTimeStartClickListener(this));

		enableSwitch
				.setOnCheckedChangeListener(new ParentalTimeTimerCheckListener(
						this));
		timerRadio
				.setOnCheckedChangeListener(new ParentalTimeCountdownCheckListener(
						this));

		dailyRadio.setOnCheckedChangeListener(new ParentalTimeDailyCheckListener(
				this));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Runs after onCreate and before onResume, so the views exist. Missing keys read as 0.
		// onResume later resets mode in every branch, and resets the pickers when control is
		// enabled.
		super.onRestoreInstanceState(savedInstanceState);

		// Restore mode
		mode = savedInstanceState.getInt("BUNDLE_MODE");

		// Restore hour, minute
		hourPicker.setValue(savedInstanceState.getInt("BUNDLE_HOUR"));
		minutePicker.setValue(savedInstanceState.getInt("BUNDLE_MINUTE"));

		// Restore minutes and hours remaining
		hoursRemaining = savedInstanceState.getInt("BUNDLE_HOURSAVAL");
		minutesRemaining = savedInstanceState.getInt("BUNDLE_MINUTESAVAL");
	}

	/**
	 * Updates time remaining variables
	 * 
	 * @return 0 - Timer is off 1 - Timer expired 2 - Hours and minutes
	 *         remaining refreshed
	 */
	private int updateTimeLeft()
	{
		if (ParentalTimerManager.getStartMinute() == 0)
		{
			// Timer is off
			return 0;
		} else
		{
			// Minutes wrap at 1440, one day. For example, start 1380 (23:00), paused at 60 (01:00)
			// and 30 minutes already paused give (60 - 1380 + 1440) % 1440 - 30 = 90 elapsed.
			long pausedAt = ParentalTimerManager.getPausedAt();

			long startMinute = ParentalTimerManager.getStartMinute();
			long pausedTotal = ParentalTimerManager.getPausedTotal();
			// Time run from the start to the current pause (across midnight too), minus the
			// earlier pauses
			int minutesElapsed = (int) ((pausedAt - startMinute + 1440) % 1440 - pausedTotal);

			// This tests the value left by an earlier call or by restored state, before it is
			// recomputed below.
			if (minutesRemaining < 0)
			{
				// Timer expired
				return 1;
			} else
			{
				// minutes & hours remaining (based on time elapsed)

				int hourElapsed = minutesElapsed / 60;
				// Continuing the example: 90 minutes elapsed splits into 1 hour and 30 minutes.
				int minuteElapsed = minutesElapsed % 60;

				hoursRemaining = ParentalTimerManager.getSavedHour()
						- hourElapsed;
				// With a saved limit of 2:15, hours become 2 - 1 = 1 and minutes 15 - 30 = -15, so
				// a borrow follows.
				minutesRemaining = ParentalTimerManager.getSavedMinute()
						- minuteElapsed;

				if (minutesRemaining < 0)
				{
					// Borrowing an hour turns -15 into 45 and 1 hour into 0, so the result is
					// 00:45 and the method returns 2.
					minutesRemaining += 60;
					hoursRemaining--;
				}
				// With a saved limit of 1:15 instead, the borrow leaves hours at -1, so the limit
				// counts as expired.
				if (hoursRemaining < 0)
				{
					// Timer expired
					return 1;
				}
				return 2;
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// "00" pads to two digits, so 5 hours 7 minutes shows as 05:07.
		DecimalFormat timeFormat = new DecimalFormat("00");
		// Everything below follows isPaused(). When true, every control is enabled and the saved
		// limit is loaded. When false, the controls are greyed and any running timer is cancelled.
		if (ParentalTimerManager.isPaused())
		{
			// time control enabled
			enableSwitch.setChecked(true);
			startTimerButton.setEnabled(true);
			hourPicker.setEnabled(true);
			minutePicker.setEnabled(true);
			timerRadio.setEnabled(true);
			dailyRadio.setEnabled(true);
			timerRadio.setTextColor(Color.BLACK);
			dailyRadio.setTextColor(Color.BLACK);
			timeTypeLabel.setEnabled(true);
			hourPicker.setValue(ParentalTimerManager.getSavedHour());
			minutePicker.setValue(ParentalTimerManager.getSavedMinute());
			modeText.setEnabled(true);

			if (ParentalTimerManager.isDaily())
			{
				dailyRadio.setChecked(true);
				mode = 2; // mode = TIME;
				timeTypeLabel.setText(getResources().getString(
						R.string.set_daily_time));

				// Outcome 0 blanks and disables the time-left row, 1 shows 00:00 for an expired
				// limit, and 2 shows the recomputed hours and minutes.
				switch (updateTimeLeft())
				{
				case 0:
					timeLeftLabel.setEnabled(false);
					timeLeftValue.setEnabled(false);
					timeLeftValue.setText("");
					break;

				case 1:
					timeLeftLabel.setEnabled(true);
					timeLeftValue.setEnabled(true);
					timeLeftValue.setText("00:00");
					break;

				case 2:
					timeLeftLabel.setEnabled(true);
					timeLeftValue.setEnabled(true);
					timeLeftValue.setText(timeFormat.format(hoursRemaining)
							+ ":" + timeFormat.format(minutesRemaining));
					break;
				}
			} else
			{
				timerRadio.setChecked(true);
				mode = 1; // mode = TIMER
				timeTypeLabel.setText(getResources().getString(
						R.string.set_timer));

				// The timer branch handles the same three outcomes as the daily branch; only the
				// radio, the mode and the label differ.
				switch (updateTimeLeft())
				{
				case 0:
					timeLeftLabel.setEnabled(false);
					timeLeftValue.setEnabled(false);
					timeLeftValue.setText("");
					break;

				case 1:
					timeLeftLabel.setEnabled(true);
					timeLeftValue.setEnabled(true);
					timeLeftValue.setText("00:00");
					break;

				case 2:
					timeLeftLabel.setEnabled(true);
					timeLeftValue.setEnabled(true);
					timeLeftValue.setText(timeFormat.format(hoursRemaining)
							+ ":" + timeFormat.format(minutesRemaining));
					break;
				}
			}

		} else
		{
			// time control disabled
			enableSwitch.setChecked(false);
			mode = 0; // mode = OFF
			startTimerButton.setEnabled(false);
			hourPicker.setEnabled(false);
			minutePicker.setEnabled(false);
			timerRadio.setEnabled(false);
			dailyRadio.setEnabled(false);
			timerRadio.setTextColor(Color.GRAY);
			dailyRadio.setTextColor(Color.GRAY);
			timeTypeLabel.setEnabled(false);
			timeLeftLabel.setEnabled(false);
			timeLeftValue.setEnabled(false);
			timeLeftValue.setText("");
			modeText.setEnabled(false);
			// Both radios are unchecked, so no mode appears selected while control is off.
			timerRadio.setChecked(false);
			dailyRadio.setChecked(false);
			// Both the countdown and the daily timer are cancelled, whichever of them was running.
			if (ParentalTimerManager.isTimerRunning())
			{
				// cancel an ongoing timer
				ParentalTimerManager.cancelCountdown();
				ParentalTimerManager.cancelDailyTimer();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The keys match those read in onRestoreInstanceState. Picker values are saved as shown,
		// even while control is off.
		super.onSaveInstanceState(outState);
		// save mode and time
		outState.putInt("BUNDLE_MODE", mode);
		outState.putInt("BUNDLE_HOUR", hourPicker.getValue());
		outState.putInt("BUNDLE_MINUTE", minutePicker.getValue());
		outState.putInt("BUNDLE_HOURSAVAL", hoursRemaining);
		outState.putInt("BUNDLE_MINUTESAVAL", minutesRemaining);
	}
}
