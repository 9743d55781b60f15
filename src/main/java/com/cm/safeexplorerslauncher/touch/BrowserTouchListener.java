package com.cm.safeexplorerslauncher.touch;

import android.content.Context;
import android.content.Intent;

import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.browser.MainActivity;

/**
 * Opens the built-in browser activity instead of a launch intent, on the same touches as
 * LauncherTouchListener.
 */
public class BrowserTouchListener extends LauncherTouchListener 
{	
	public BrowserTouchListener(Context context, int pos) {
		super(context, pos);
	}
    @Override
    boolean open()
    {
    	Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
    	// Only the card labelled browserLabels[0] passes userId 1. Other cards pass no
    	// extra, which MainActivity reads as 0.
    	if(AppRegistry.getCardApp(position).getLabel().equals(AppRegistry.browserLabels[0]))
    		intent.putExtra("userId", 1);
    	context.startActivity(intent);
    	return true;
    }
}
