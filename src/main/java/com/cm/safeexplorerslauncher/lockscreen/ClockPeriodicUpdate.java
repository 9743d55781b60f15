/*
 * Posted once a minute by ClockRunnable onto the UI thread; it writes clockCalendar's hour of day
 * and minute to clockView as two-digit pairs, for example 14:07.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import java.util.Calendar;

class ClockPeriodicUpdate implements Runnable{
	
	final ClockRunnable clockTask;
	
	ClockPeriodicUpdate(ClockRunnable c){
		
		clockTask = c;
		
	}
	
	public void run(){
		
		clockTask.activity.clockView.setText(clockTask.activity.clockFormat.format(
				clockTask.activity.clockCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + clockTask.activity.clockFormat.format(clockTask.activity.clockCalendar.get(Calendar.MINUTE)));
		
	}
}
