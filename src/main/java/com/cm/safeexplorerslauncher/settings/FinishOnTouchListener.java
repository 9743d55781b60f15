/*
 * Finishes the settings activity on any touch action, down or up alike, and always reports the
 * event as handled.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.MotionEvent;
import android.view.View;

class FinishOnTouchListener implements View.OnTouchListener
{
    final ParentalSettings settings;

    FinishOnTouchListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event)
    {
        settings.finish ();
        return true;
    }
}
