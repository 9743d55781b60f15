package com.cm.safeexplorerslauncher.touch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.browser.MainActivity;

/**
 * Opens the built-in browser activity instead of a launch intent. Only a release on an opaque
 * pixel inside the view starts it. Other actions return false.
 */
public class BrowserTouchListener extends LauncherTouchListener 
{	
	public BrowserTouchListener(Context contextt, int pos) {
		super(contextt, pos);
	}
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean flag = false;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            	Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            	// ignore releases outside the view and on transparent pixels
	            if(event.getX()>=0 && event.getX()<v.getWidth() && event.getY()>=0 && event.getY()<v.getHeight()
	               && bitmap.getPixel((int)event.getX(), (int)event.getY())!=0)
	            {
	            	Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
	            	// Only the card labelled browserLabels[0] passes userId 1. Other cards pass no
	            	// extra, which MainActivity reads as 0.
	            	if(AppRegistry.getCardApp(position).getLabel().toString().equals(AppRegistry.browserLabels[0]))
	            		intent.putExtra("userId", 1);
	            	context.startActivity(intent);
                	flag = true;
	            }
                break;
        }
        return flag;
    }
}
