package com.cm.safeexplorerslauncher;

import android.os.SystemClock;

import java.util.Calendar;

/**
 * Every 2 s this thread reads the clock, computes the sun or moon position and posts it to the UI
 * thread.
 */
public class SunPositionThread extends Thread
{
    private float stepX;
    private float stepY;
    private int startX;
    int endY;
    private boolean started;
    int sunSize;
    private Integer deltaY;
    private Integer deltaX;
    int hour;
    int minute;
    private Calendar calendar;
    // whether the last wallpaper set was the day one; null before the first tick
    private Boolean day;
    final MainScreen screen;

    public SunPositionThread(MainScreen ctx, int start_x, int end_y)
    {
        super();

        screen = ctx;
        startX = start_x;
        endY = end_y;
        // sunButton must already have layout params with a width when this constructor runs.
        sunSize = MainScreen.sunButton.getLayoutParams().width;
        started = false;
        hour = 5;
        minute = 30;
        // The travel range is the start size minus the icon size, so the icon stays on screen.
        // Example: start_x 1080, sunSize 120 gives deltaX 960.
        deltaX = (startX-sunSize);
        deltaY = (endY-sunSize);
        stepX = deltaX/1440.0f;
        stepY = deltaY/1440.0f;
    }

    /**
     * Returns y = (x² − xlimit·x + c) / ylimit. x² − xlimit·x is 0 at both ends and lowest at
     * xlimit/2, so the icon is highest mid-screen. Example: xlimit 960 (c 270000), x 480, ylimit
     * 1500 gives (230400 + 270000 − 460800) / 1500 = 26.4. At x 0 it gives 180.
     */
    private Float computeArcY(Float x, Float xlimit, Float ylimit)
    {
        double y = 0;
        // parabola over the screen: y = (x^2 + c - xlimit*x) / ylimit,
        // with c chosen from the available width
        if (xlimit > 2050.f)
        {
            y = Math.pow(x, 2.0)+1473275.0 -(xlimit*x);
        }
        else if(xlimit > 1500.f)
        {
            y = Math.pow(x, 2.0)+773275.0 -(xlimit*x);
        }
        else if(xlimit > 1250.f)
        {
            y = Math.pow(x, 2.0)+573275.0 -(xlimit*x);
        }
        else if(xlimit > 1050.f)
        {
            y = Math.pow(x, 2.0)+373275.0 -(xlimit*x);
        }
        else if(xlimit > 800.f)
        {
            y = Math.pow(x, 2.0)+270000.0 -(xlimit*x);
        }
        else
        {
            y = Math.pow(x, 2.0)+170000.0 -(xlimit*x);
        }
        return (float)(y/ylimit);
    }

    /**
     * Day (6:00 to 18:00) crosses 0..deltaX in 720 minutes. From 18:00 x runs 0..deltaX/2 until
     * midnight, then deltaX/2..deltaX until 6:00. Example: 12:00 gives 720, and (720 −
     * 360)·deltaX/720 = deltaX/2.
     */
    private Float[] computeSunPosition(int hour, int minute)
    {
        Float[] pos = {0.0f, 0.0f};
        float time;
        time = hour*60.0f+minute;

        // compute X
        if ((time < 1080.0f) && (time >= 360.0f)) // day: 6H00 <= time < 18H00
        {
            pos[0] = ((time-360)*deltaX)/720.0f;
            pos[1] = computeArcY(pos[0], new Float(deltaX), new Float(deltaY));
        }
        else if (time >= 1080)
        {
            // evening: from 18H00
            pos[0] = ((time-1080.0f)*deltaX)/720.0f;
            pos[1] = computeArcY(pos[0], new Float(deltaX), new Float(deltaY));

        }
        else
        {
            // night: before 6H00
            pos[0] = ((time+360.0f)*deltaX)/720.0f;
            pos[1] = computeArcY(pos[0], new Float(deltaX), new Float(deltaY));
        }

        return pos;
    }

    /**
     * Uses the same 6:00 to 18:00 day window as computeSunPosition. It changes views, so it must
     * run on the UI thread. The wallpaper changes only when day turns to night or back, so one
     * picked in the kids settings stands until then.
     */
    final void updateBackground(int hour, int minute)
    {
        float time;
        time = hour*60.0f+minute;

        boolean isDay = (time < 1080.0f) && (time >= 360.0f); // day: 6H00 <= time < 18H00
        if (day != null && day == isDay)
            return;
        day = isDay;
        if (isDay)
        {
            // set wallpaper
            MainScreen.sunButton.setImageDrawable(screen.getResources().getDrawable(R.drawable.s__sun));
            MainScreen.setMainBackground(screen.getResources().getDrawable(R.drawable.wallpaper));
        }
        else
        {
            // set wallpaper
            MainScreen.setMainBackground(screen.getResources().getDrawable(R.drawable.wallpaper_black));
            MainScreen.sunButton.setImageDrawable(screen.getResources().getDrawable(R.drawable.s__moon));
        }

    }

    @Override
    public void run()
    {
        while(true)
        {
            // SystemClock.sleep holds an interrupt back and re-raises it after waking, so the loop
            // can end up to 2 s after interrupt().
            if (isInterrupted())
            {
                break;
            }
            calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            Float[] position = computeSunPosition(hour, minute);

            // put new sun position through the UI thread
            screen.runOnUiThread(new SunPositionUpdater(this, position));

            // wait a bit
            SystemClock.sleep(2000);
        }
    }

    @Override
    public void start()
    {
        // Later start() calls are ignored once started: a thread runs only once.
        if (!started)
        {
            started = true;
            super.start();
        }
    }
}
