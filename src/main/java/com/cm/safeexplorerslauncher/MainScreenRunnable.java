/*
 * When run, passes MainScreen's static context to AppRegistry to set up the child apps, on
 * whatever thread runs it.
 */
package com.cm.safeexplorerslauncher;

import com.cm.safeexplorerslauncher.apps.AppRegistry;

class MainScreenRunnable implements Runnable {

	final MainScreen screen;

	MainScreenRunnable(MainScreen mainScreen) {
		screen = mainScreen;
	}

	@Override
	public void run() {
		AppRegistry.initChildApps(MainScreen.context);
	}

}
