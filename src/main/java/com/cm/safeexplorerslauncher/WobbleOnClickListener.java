package com.cm.safeexplorerslauncher;

import android.animation.ObjectAnimator;
import android.view.View;

// Handle wobble effect
class WobbleOnClickListener implements View.OnClickListener {
    final MainScreen screen;

    WobbleOnClickListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v)
    {
        // WobbleResetTask sets balloonClicks back to 0 once the wobble ends, so two clicks are
        // needed again for the next wobble.
        screen.balloonClicks++;
        // clicked at least twice and no wobble running
        if(screen.balloonClicks >= 2 && !screen.wobbling) {
            // The six rotations play back to back because each start delay is the sum of the
            // earlier durations. The last one ends at 6250 + 500 = 6750 ms, the same as the sleep
            // in WobbleResetTask.
            ObjectAnimator oa;

            // create six chained rotations with delays
            oa = ObjectAnimator.ofFloat(screen.balloonButton, "rotation", 0.0f, 20.0f);
            oa.setDuration(1000);
            oa.start();

            oa = ObjectAnimator.ofFloat(screen.balloonButton, "rotation", 20.0f, -20.0f);
            oa.setDuration(2000);
            oa.setStartDelay(1000);
            oa.start();

            oa = ObjectAnimator.ofFloat(screen.balloonButton, "rotation", -20.0f, 10.0f);
            oa.setDuration(1500);
            oa.setStartDelay(3000);
            oa.start();

            oa = ObjectAnimator.ofFloat(screen.balloonButton, "rotation", 10.0f, -5.0f);
            oa.setDuration(1000);
            oa.setStartDelay(4500);
            oa.start();

            oa = ObjectAnimator.ofFloat(screen.balloonButton, "rotation", -5.0f, 5.0f);
            oa.setDuration(750);
            oa.setStartDelay(5500);
            oa.start();

            oa = ObjectAnimator.ofFloat(screen.balloonButton, "rotation", 5.0f, 0.0f);
            oa.setDuration(500);
            oa.setStartDelay(6250);
            oa.start();

            // create a thread to reset flag; it is set here already, so a quick next click starts no
            // second wobble
            screen.wobbling = true;
            (new Thread(new WobbleResetTask(this))).start();
        }
    }
}
