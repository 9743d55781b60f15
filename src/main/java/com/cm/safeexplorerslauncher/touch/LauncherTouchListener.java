package com.cm.safeexplorerslauncher.touch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.cm.safeexplorerslauncher.MainScreen;
import com.cm.safeexplorerslauncher.apps.AppRegistry;

/**
 * Opens the app assigned to card `position` when a press ends on an opaque pixel of this view. A
 * release on a transparent pixel goes to MainScreen.clickSunIfHit with screen coordinates.
 */
public class LauncherTouchListener implements View.OnTouchListener 
{	
	Context context;
	int position;
	public LauncherTouchListener(Context contextt, int pos) {
		context = contextt;
		position = pos;
	}
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean flag = false;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            	// If edit mode is turned on during this press, the release below only clears it
            	// and consumes the event, without launching.
            	MainScreen.editMode = false;
                break;
            case MotionEvent.ACTION_UP:
            	if(!MainScreen.editMode)
            	{
            		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            		if((event.getX()<=v.getWidth() && event.getX()>=0) &&
            		   (event.getY()<=v.getHeight() && event.getY()>=0))
            			// a transparent pixel means the touch missed the card itself
            			if(bitmap.getPixel((int)event.getX(), (int)event.getY())==0)
		                	MainScreen.clickSunIfHit(event.getRawX(), event.getRawY());
		                else
		       			{
		                	Intent LaunchIntent = AppRegistry.packageManager.getLaunchIntentForPackage(AppRegistry.getCardApp(position).getPackageName());
		    				if(LaunchIntent != null)
		    				{
		    					context.startActivity(LaunchIntent);
		    					// The event is consumed only when an app was started. A package
		    					// with no launch intent leaves it unconsumed.
		    					flag = true;
		    				}
		       			}
	            }
	            else
	            {
	            	MainScreen.editMode = false;
	            	flag = true;
	            }
                break;
        }
        return flag;
    }
}
