package com.cm.safeexplorerslauncher;

import android.os.SystemClock;

class WobbleResetTask implements Runnable {
    final WobbleOnClickListener wobbleListener;

    WobbleResetTask(WobbleOnClickListener wobbleListener) {
        this.wobbleListener = wobbleListener;
    }

    @Override
    public void run() {
        // wobbling stays set for 6750 ms, the full length of the rotation chain, so clicks
        // during the wobble cannot start another one.
        wobbleListener.screen.wobbling = true;
        SystemClock.sleep(6750);
        wobbleListener.screen.wobbling = false;
        wobbleListener.screen.balloonClicks = 0;
    }
}
