/*
 * Starts the app behind a tapped drawer cell: the first browser label opens the app's own
 * MainActivity, and every other entry is launched through PackageManager by its package name.
 */
package com.cm.safeexplorerslauncher.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.browser.MainActivity;

public class AppLaunchListener implements AdapterView.OnItemClickListener{
	
	Context context;
	PackageManager packageManager;
	
	public AppLaunchListener(Context c, PackageManager pm){
		
		context = c;
		packageManager = pm;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent i;
		
		// Matching is by label against browserLabels[0]; the in-app browser also gets a userId
		// extra of 1.
		if(AppRegistry.getChildApp(position).getLabel().equals(AppRegistry.browserLabels[0])){
			
			i = new Intent(context.getApplicationContext(), MainActivity.class);
			i.putExtra("userId", 1);
			
		}else{
			
		i = packageManager.getLaunchIntentForPackage(
				AppRegistry.getChildApp(position).getPackageName());
		
		}
		context.startActivity(i);
		
	}
	
}
