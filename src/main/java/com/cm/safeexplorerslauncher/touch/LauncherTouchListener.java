package com.cm.safeexplorerslauncher.touch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cm.safeexplorerslauncher.MainScreen;
import com.cm.safeexplorerslauncher.apps.AppRegistry;

/**
 * Opens the app assigned to card `position` when a tap (not a long press, not in edit mode) ends on
 * an opaque pixel of this view. A release on a transparent pixel goes to MainScreen.clickSunIfHit
 * with screen coordinates.
 */
public class LauncherTouchListener implements View.OnTouchListener 
{	
	Context context;
	int position;
	public LauncherTouchListener(Context context, int pos) {
		this.context = context;
		position = pos;
	}
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean handled = false;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            	Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            	if((event.getX()<v.getWidth() && event.getX()>=0) &&
            	   (event.getY()<v.getHeight() && event.getY()>=0))
            		// a transparent pixel means the touch missed the card itself
            		if(bitmap.getPixel((int)event.getX(), (int)event.getY())==0)
	                	MainScreen.clickSunIfHit(event.getRawX(), event.getRawY());
	                // the release of a long press (it toggled edit mode) and taps in edit mode open nothing
	                else if(!MainScreen.editMode && event.getEventTime()-event.getDownTime() < ViewConfiguration.getLongPressTimeout())
	                	handled = open();
                break;
        }
        return handled;
    }

    /**
     * Opens the card's app. The event is consumed only when an app was started. A package with no
     * launch intent leaves it unconsumed.
     */
    boolean open()
    {
    	Intent launchIntent = AppRegistry.packageManager.getLaunchIntentForPackage(AppRegistry.getCardApp(position).getPackageName());
    	if(launchIntent != null)
    		context.startActivity(launchIntent);
    	return launchIntent != null;
    }
}
