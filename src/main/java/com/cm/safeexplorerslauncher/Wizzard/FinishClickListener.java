/*
 * Click handler that closes the tutorial activity it was built with; the tutorial's skip button
 * uses it.
 */
package com.cm.safeexplorerslauncher.Wizzard;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WizzardMainscreen screen;
	FinishClickListener(WizzardMainscreen self) {
		screen = self;
	}

	@Override
	public void onClick(View v) {

		screen.finish();
	}
    


}
