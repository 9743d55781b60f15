/*
 * Callback that SlideButton fires when a slide is released past the unlock threshold.
 */
package com.cm.safeexplorerslauncher.lockscreen;

public interface SlideUnlockListener {

	public void onSlideUnlock();

}
