/*
 * Runs on the UI thread and writes clockCalendar's hour of day and minute into clockView, padded
 * to two digits by clockFormat, so 9:05 becomes 09:05.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import java.util.Calendar;

class ClockFirstUpdate implements Runnable{
	
	final ClockRunnable clockTask;
	
	ClockFirstUpdate(ClockRunnable c){
		
		clockTask = c;
		
	}
	
	public void run(){
		
		clockTask.activity.clockView.setText(clockTask.activity.clockFormat.format(
				clockTask.activity.clockCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + clockTask.activity.clockFormat.format(clockTask.activity.clockCalendar.get(Calendar.MINUTE)));
				
	}
}
