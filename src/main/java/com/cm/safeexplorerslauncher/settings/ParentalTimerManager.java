/*
 * Keeps the state of a parental time limit in static fields and in small serialized files in the
 * app's private storage, and drives TimerService with the remaining hours and minutes. init must
 * run before the starting, reading and writing methods, since they use the context, TimerService
 * intent or calendar it sets. On a fresh start, startTimer and startDailyTimer hand the time to
 * the service and persist the full allowance and the minute of day it began. pauseTimer records
 * when a pause began; resumeTimer adds the pause length to a running total and restarts with the
 * allowance minus the active minutes. All times are minutes since midnight, so spans are taken
 * modulo 1440. Reads fall back to null or false when a file is missing or cannot be read.
 */
package com.cm.safeexplorerslauncher.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cm.safeexplorerslauncher.TimerService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Calendar;

public class ParentalTimerManager extends BroadcastReceiver{

    /**
     * Names of private files: TIMEFILE stores hour then minute, ISDAILY a Boolean, TIME_STARTED
     * the start minute of day, and LAST_DATE a serialized Calendar.
     */
    private static final String  TIMEFILE = "savedTime";
    private static final String  ISDAILY = "isdaily";
    private static final String  TIME_STARTED = "timeStarted";
    private static final String  IS_PAUSED = "ispaused";
    private static final String  LAST_DATE = "lastDate";
    private static Intent timerIntent;
    private static Calendar calendar;
    /**
     * Held only in memory, so a new process starts with false even if a timer was left running
     * before.
     */
    private static boolean timerRunning = false;
    private static Context context;
    private static boolean daily = false;
    private static boolean paused = false;
    /**
     * Set by resumeTimer just before it restarts the timer and cleared by the next start call, so
     * that start does not overwrite the saved allowance or start minute.
     */
    private static boolean resuming = false;
    private static int startMinute = 0;
    private static int pausedAt = 0;
    private static int pausedTotal = 0;
    /**
     * Cached copies of the last started or read allowance; getSavedHour and getSavedMinute return
     * what the file holds, not these fields.
     */
    private static int savedHour, savedMinute;

    public static void init(Context context){
        // This calendar is captured once here. saveLastDate stores it and isNewDay compares
        // against it, so it reflects the time of init, not of each later call.
        calendar = Calendar.getInstance();
        ParentalTimerManager.context = context;
        timerIntent = new Intent(context, TimerService.class);
        savedHour = 0;
        savedMinute = 0;
    }

    public static void restoreSavedTimer(){
        // Sets the in-memory start minute first; startDailyTimer then records and writes it again
        // unless a resume is pending.
        recordStartMinute();
        Integer hours = readSavedHour();
        Integer minutes = readSavedMinute();
        // no time was ever saved: there is nothing to restart
        if (hours == null || minutes == null)
            return;
        // A restored timer is restarted as a daily timer whatever the stored daily flag holds.
        startDailyTimer(hours, minutes);
    }

    public static void startTimer(int hour, int minute){
        // Each start overwrites the extras on the shared intent, and startService passes them on
        // to TimerService.
        timerIntent.putExtra("HOUR", hour);
        timerIntent.putExtra("MINUTE", minute);
        savedHour = hour;
        savedMinute = minute;
        daily = false;
        // The flag is written to the file before the service starts, so isDaily reads false from
        // then on.
        writeDailyFlag();
        timerRunning = true;
        context.startService(timerIntent);
        //A resumed timer keeps its originally saved time and start minute
        if(!resuming){
            // A fresh start stores the full allowance and its start minute, which resumeTimer
            // later subtracts from.
            saveTime(hour, minute);
            recordStartMinute();
            writeStartMinute();
        } else {
            resuming = false;
        }
    }

    public static void startDailyTimer(int hour, int minute){
        timerIntent.putExtra("HOUR", hour);
        timerIntent.putExtra("MINUTE", minute);
        savedHour = hour;
        savedMinute = minute;
        daily = true;
        // Same sequence as startTimer, except that the stored flag is true, which isDaily reads
        // back.
        writeDailyFlag();
        timerRunning = true;
        context.startService(timerIntent);
        //A resumed timer keeps its originally saved time and start minute
        if(!resuming){
            saveTime(hour, minute);
            recordStartMinute();
            writeStartMinute();
        } else {
            resuming = false;
        }
    }

    public static void cancelCountdown(){
        // Only clears the in-memory running flag; no service call is made here.
        markTimerStopped();
    }

    public static void cancelDailyTimer(){
        markTimerStopped();
    }

    /**
     * Stores the current minute as pausedAt, keeps the stored pausedTotal, persists both, and marks
     * the timer stopped through either branch.
     */
    public static void pauseTimer(){
        paused = true;
        pausedAt = currentMinuteOfDay();
        // the stored total holds the pauses of an earlier process too
        pausedTotal = readPausedTotal();
        // Written before the running flag is cleared, so the pause is on file for a later resume.
        writePauseState();
        if(daily){
            cancelCountdown();
        } else {
            cancelDailyTimer();
        }
    }

    public static void setServiceEnabled(boolean enabled){
        // Delegates to AppSettings with the context stored by init.
        AppSettings.setServiceEnabled(context, enabled);
    }

    public static void setDaily(boolean daily){
        ParentalTimerManager.daily = daily;
        writeDailyFlag();
    }

    /**
     * Example: 14:35 gives 35 + 14 * 60 = 875; the result ranges from 0 to 1439.
     */
    public static int currentMinuteOfDay(){
        Calendar calendar = Calendar.getInstance();
        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinuteOfDay = currentMinute + currentHour * 60;
        return currentMinuteOfDay;
    }

    public static long getStartMinute(){
        // Always read again from TIME_STARTED, so a start recorded earlier by another process is
        // seen here.
        startMinute = readStoredStartMinute();
        return startMinute;
    }

    public static boolean isDaily(){
        // Refreshes the field from the file, which readDailyFlag treats as false when it is
        // absent.
        daily = readDailyFlag();
        return daily;
    }

    public static boolean isTimerRunning(){
        return timerRunning;
    }

    public static boolean isPaused(){
        paused = readPausedFlag();
        return paused;
    }

    public static int getPausedTotal(){
        return readPausedTotal();
    }

    public static int getPausedAt(){
        return readPausedAt();
    }

    public static void resumeTimer(){
        paused = false;
        pausedAt = readPausedAt();
        pausedTotal = readPausedTotal();
        // All values are minutes since midnight, so a difference that crosses midnight gets a day
        // added; each span is taken as shorter than a day.
        int pauseStopped = currentMinuteOfDay();
        // Example: paused at 23:50 (1430) and resumed at 00:10 (10) gives (10 - 1430 + 1440) %
        // 1440 = 20 minutes.
        int pausedFor = (pauseStopped - pausedAt + 1440) % 1440;
        pausedTotal += pausedFor;
        //Minutes the timer has been active since it was started, without paused periods
        int activeMinutes = (int) ((pauseStopped - getStartMinute() + 1440) % 1440 - pausedTotal);
        // Stores paused as false with the new total, while pausedAt keeps the minute the pause
        // began.
        writePauseState();
        // Example: started at 09:00 (540) and resumed at 10:15 (615) with 15 paused minutes gives
        // 75 - 15 = 60 active minutes, so a saved 2:30 becomes 1:30.
        int usedHours = activeMinutes / 60;
        int usedMinutes = activeMinutes % 60;
        int newMinutes = getSavedMinute() - usedMinutes;
        int newHours = getSavedHour() - usedHours;
        // Borrows an hour: a saved 1:10 with 25 used minutes gives -15, which becomes 45, and
        // hours drop from 1 to 0.
        if(newMinutes < 0){
            newMinutes += 60;
            newHours--;
        }
        // Negative hours mean the active time exceeded the allowance, so no timer is restarted.
        if(newHours < 0){
            //We are out of time
            setServiceEnabled(true);
            return;
        }
        // Tells the start call to keep the original allowance and start minute on file, so the
        // next resume still measures from the first start.
        resuming = true;
        // Uses the daily field as last set in memory; isDaily is what refreshes it from the file.
        if(daily){startDailyTimer(newHours, newMinutes);}
        else {startTimer(newHours, newMinutes);}
    }

    public static boolean isAvailable(){
        return AppSettings.isAvailable(context);
    }

    private static void recordStartMinute(){
        Calendar calendar = Calendar.getInstance();
        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinuteOfDay = currentMinute + currentHour * 60;
        // Only the in-memory field changes; writeStartMinute is what persists it.
        startMinute = currentMinuteOfDay;
    }

    public static void markTimerStopped(){
        timerRunning = false;
    }

    private static void saveTime(int hours, int minutes){
        FileOutputStream fos;
        ObjectOutputStream os;
        Integer savedHours = hours;
        Integer savedMinutes = minutes;
        try {
            // MODE_PRIVATE replaces the file on each write, so it holds only the latest hour and
            // minute.
            fos = context.openFileOutput(TIMEFILE, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(savedHours);
            os.writeObject(savedMinutes);
            os.close();
            fos.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    public static void saveLastDate(){
        FileOutputStream fos;
        ObjectOutputStream os;
        try {
            fos = context.openFileOutput(LAST_DATE, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            // Writes the calendar captured by init, not the current time, so the recorded date is
            // the day init ran.
            os.writeObject(calendar);
            os.close();
            fos.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    //A missing stored date (e.g. first launch) also counts as a new day
    public static boolean isNewDay(){
        Calendar storedDate = readLastDate();
        // A different day of year or a different year each count as a new day, compared against
        // init's calendar.
        return storedDate == null || storedDate.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR) || storedDate.get(Calendar.YEAR) != calendar.get(Calendar.YEAR);
    }

    private static Calendar readLastDate(){
        FileInputStream fis;
        ObjectInputStream is;
        Calendar storedDate = null;
        try {
            fis = context.openFileInput(LAST_DATE);
            is = new ObjectInputStream(fis);
            // Errors while reading leave null, which isNewDay treats as a new day.
            storedDate = (Calendar) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            storedDate = null;
        } catch (IOException e) {
            e.printStackTrace();
            storedDate = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            storedDate = null;
        }
        return storedDate;
    }

    public static int getSavedHour(){
        // Needs TIMEFILE to hold a value, since the Integer read from it is unboxed into the int
        // field.
        savedHour = readSavedHour();
        return savedHour;
    }

    public static int getSavedMinute(){
        savedMinute = readSavedMinute();
        return savedMinute;
    }

    private static Integer readStoredStartMinute(){
        FileInputStream fis;
        ObjectInputStream is;
        Integer time = null;
        try {
            fis = context.openFileInput(TIME_STARTED);
            is = new ObjectInputStream(fis);
            // Null is returned when the file is missing or cannot be read.
            time = (Integer) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    private static void writeStartMinute(){
        FileOutputStream fos;
        ObjectOutputStream os;
        Integer time = startMinute;
        try {
            fos = context.openFileOutput(TIME_STARTED, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(time);
            os.close();
            fos.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    private static Integer readSavedHour(){
        FileInputStream fis;
        ObjectInputStream is;
        Integer savedHour = null;
        try {
            fis = context.openFileInput(TIMEFILE);
            is = new ObjectInputStream(fis);
            // The hour is the first object in TIMEFILE.
            savedHour = (Integer) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return savedHour;
    }

    private static Integer readSavedMinute(){
        FileInputStream fis;
        ObjectInputStream is;
        Integer savedMinute = null;
        try {
            fis = context.openFileInput(TIMEFILE);
            is = new ObjectInputStream(fis);
            // Skips the hour object to reach the minute, matching the order in which saveTime
            // writes them.
            is.readObject();
            savedMinute = (Integer) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return savedMinute;
    }

    private static boolean readDailyFlag(){
        FileInputStream fis;
        ObjectInputStream is;
        Boolean daily = false;
        try {
            fis = context.openFileInput(ISDAILY);
            is = new ObjectInputStream(fis);
            daily = (Boolean) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
            // With no file yet, the timer was never marked daily.
            return false;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return daily;
    }

    private static void writeDailyFlag(){
        FileOutputStream fos;
        ObjectOutputStream os;
        // Boxed so ObjectOutputStream writes a Boolean object, the type readDailyFlag casts to.
        Boolean daily = ParentalTimerManager.daily;
        try {
            fos = context.openFileOutput(ISDAILY, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(daily);
            os.close();
            fos.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    //The pause file holds the paused flag, the minute of pausing and the total paused minutes, in this order
    private static boolean readPausedFlag(){
        FileInputStream fis;
        ObjectInputStream is;
        Boolean paused = false;
        try {
            fis = context.openFileInput(IS_PAUSED);
            is = new ObjectInputStream(fis);
            paused = (Boolean) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
            // A missing file means no pause was ever recorded.
            return false;
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return paused;
    }

    private static Integer readPausedAt(){
        FileInputStream fis;
        ObjectInputStream is;
        Integer pausedAt = null;
        try {
            fis = context.openFileInput(IS_PAUSED);
            is = new ObjectInputStream(fis);
            is.readObject();
            // The second object is the minute of day the pause began.
            pausedAt = (Integer) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return pausedAt;
    }

    private static Integer readPausedTotal(){
        FileInputStream fis;
        ObjectInputStream is;
        Integer pausedTotal = null;
        try {
            fis = context.openFileInput(IS_PAUSED);
            is = new ObjectInputStream(fis);
            is.readObject();
            is.readObject();
            // The third object is the total of minutes paused so far.
            pausedTotal = (Integer) is.readObject();
            is.close();
            fis.close();
        } catch (FileNotFoundException e) {
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return pausedTotal;
    }

    /**
     * All three values are rewritten together, so after a successful write the file never holds a
     * partial set.
     */
    private static void writePauseState(){
        FileOutputStream fos;
        ObjectOutputStream os;
        Boolean paused = ParentalTimerManager.paused;
        Integer pausedAt = ParentalTimerManager.pausedAt;
        Integer pausedTotal = ParentalTimerManager.pausedTotal;
        try {
            fos = context.openFileOutput(IS_PAUSED, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(paused);
            os.writeObject(pausedAt);
            os.writeObject(pausedTotal);
            os.close();
            fos.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the pause bookkeeping both in memory and on file; ParentalTimeStartClickListener
     * calls this before a fresh start.
     */
    public static void clearPauseState(){
        ParentalTimerManager.paused = false;
        ParentalTimerManager.pausedAt = 0;
        ParentalTimerManager.pausedTotal = 0;
        writePauseState();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
