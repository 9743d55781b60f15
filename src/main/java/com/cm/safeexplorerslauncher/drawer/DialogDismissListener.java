/*
 * Button click handler that closes the AlertDialog it was built with; FavoriteToggleListener
 * attaches it to the limit dialog's OK button.
 */
package com.cm.safeexplorerslauncher.drawer;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{
	
	final FavoriteToggleListener owner;
	final AlertDialog dialog;
	
	DialogDismissListener(FavoriteToggleListener p, AlertDialog d){
		
		owner = p;
		dialog = d;
		
	}

	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
		
	}
	
}
