/*
 * UI-thread step posted by SunPositionThread: updates the day or night background, then moves the
 * sun button to the computed position, held back by a lower limit.
 */
package com.cm.safeexplorerslauncher;

import android.util.Log;

class SunPositionUpdater implements Runnable
{

    final Float[] position;
    final SunPositionThread sunThread;
    // the time the position was computed for, read on the thread before it moves on
    final int hour, minute;

    SunPositionUpdater(SunPositionThread sunThread, Float[] position)
    {
        this.sunThread = sunThread;
        this.position = position;
        hour = sunThread.hour;
        minute = sunThread.minute;
    }

    @Override
    public void run()
    {
        sunThread.updateBackground(hour, minute);
        // The division is integer division. With endY 600 and sunSize 100, ymax is 600 - 25 = 575.
        float ymax = sunThread.endY - (sunThread.sunSize/4);
        if (this.position[1] < ymax)
        {
            MainScreen.sunButton.setX(this.position[0]);
            MainScreen.sunButton.setY(this.position[1]);
            MainScreen.sunButton.invalidate();
        }
        else
        {
            Log.d("debug", "fix position ");
            // Past the limit, only positions near the left edge are pinned at ymax; otherwise the
            // sun stays where it was.
            if (this.position[0] < 1.0f)
            {
                Log.d("debug", "fix position on the other side");
                MainScreen.sunButton.setX(this.position[0]);
                MainScreen.sunButton.setY(ymax);
                MainScreen.sunButton.invalidate();
            }
        }
    }
}
