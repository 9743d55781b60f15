/*
 * SeekBar used as a slide-to-unlock control: a drag must start on the thumb, and releasing it with
 * progress above 70 notifies the SlideUnlockListener before the bar snaps back to 0.
 */
package com.cm.safeexplorerslauncher.lockscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SlideButton extends SeekBar {

	private SlideUnlockListener listener;
	private Drawable thumb;

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void notifyUnlock() {
		listener.onSlideUnlock();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch that starts off the thumb returns false, so the bar ignores the whole
			// gesture.
			if (thumb.getBounds().contains((int) event.getX(),
					(int) event.getY())) {
				super.onTouchEvent(event);
			} else {
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getProgress() > 70) {
				notifyUnlock();
			}
			setProgress(0);
		} else {
			super.onTouchEvent(event);
		}
		return true;
	}

	public void setSlideButtonListener(SlideUnlockListener listener) {
		this.listener = listener;
	}

	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		this.thumb = thumb;
	}

}
