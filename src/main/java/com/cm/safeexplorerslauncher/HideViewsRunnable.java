/*
 * UI-thread step queued by DelayedHideRunnable: hides the current time image and the hours text,
 * then leaves edit mode. INVISIBLE keeps the space the views take in the layout.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;

    class HideViewsRunnable implements Runnable
    {
        final DelayedHideRunnable wrapper;

        HideViewsRunnable(DelayedHideRunnable wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void run()
        {
            wrapper.screen.currentTimeImage.setVisibility(View.INVISIBLE);
            wrapper.screen.hoursText.setVisibility(View.INVISIBLE);

            wrapper.screen.exitEditMode();
        }
    }
