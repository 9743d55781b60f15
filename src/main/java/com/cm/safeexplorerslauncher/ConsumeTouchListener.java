/*
 * Swallows every touch on the view it is attached to, so the gesture stops there and is never
 * handled further down.
 */
package com.cm.safeexplorerslauncher;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final MainScreen screen;
	ConsumeTouchListener(MainScreen mainscreen) {
		
		screen = mainscreen;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// consumes every touch event
		return true;
	}
    


}
