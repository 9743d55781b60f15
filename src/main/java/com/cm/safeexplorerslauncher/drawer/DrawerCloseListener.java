/*
 * Click handler that closes the drawer by finishing the Drawer activity it was constructed with.
 */
package com.cm.safeexplorerslauncher.drawer;

import android.view.View;

class DrawerCloseListener implements View.OnClickListener{
	
	final Drawer drawer;
	
	DrawerCloseListener(Drawer d){
		
		drawer = d;
	
	}

	@Override
	public void onClick(View v) {
		
		drawer.finish();
		
	}
	
}
