/*
 * Handles taps in the favorites grid by toggling the tapped app in AppRegistry's card list, using
 * the label shown in the cell as the key. Once the list holds 15 apps, adding is refused and a
 * one-button dialog from createLimitDialog shows the limit message instead. The cell's check image
 * is shown or hidden to match each change.
 */
package com.cm.safeexplorerslauncher.drawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.apps.AppRegistry;

public class FavoriteToggleListener implements AdapterView.OnItemClickListener{
	
	Context context;
	PackageManager packageManager;
	
	public FavoriteToggleListener(Context c, PackageManager pm){
		
		context = c;
		packageManager = pm;
		
	}
	
	/**
	 * Builds the limit dialog from alert_genericone: child 0 of genericOneButtonLayout gets the
	 * limit message and child 1 becomes an OK button. The dialog is created before the button
	 * listener is set because DialogDismissListener needs the dialog in order to dismiss it.
	 */
	public AlertDialog createLimitDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater li = LayoutInflater.from(context);
		View vg = li.inflate(
				R.layout.alert_genericone, null);

		LinearLayout layout = vg
				.findViewById(R.id.genericOneButtonLayout);
		builder.setView(layout);

		TextView message = (TextView) layout.getChildAt(0);
		message.setText(context.getResources().getString(R.string.toast_cardLimit));

		Button b = (Button) layout.getChildAt(1);
		b.setText("OK");

		AlertDialog dialog = builder.create();

		b.setOnClickListener(new DialogDismissListener(this, dialog));

		return dialog;
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Assumes FavoriteGridAdapter's cell layout, with the check image at child 0 and the label
		// at child 1.
		FrameLayout fl = (FrameLayout) ((LinearLayout) view).getChildAt(0);
		TextView appName = (TextView) fl.getChildAt(1);
		ImageView iv_check = (ImageView) fl.getChildAt(0);

		/* If the card app not found in registry, add it */

		if (AppRegistry.findCardApp(appName.getText().toString()) == null) {

			/*
			 * If the limit of how many apps the user can add to Favorites has
			 * been reached, show error message.
			 */

			if (AppRegistry.getCardAppCount() >= 15) {

				AlertDialog dialog = createLimitDialog();
				dialog.show();

			} else {

				iv_check.setVisibility(View.VISIBLE);
				AppRegistry.addCardApp(AppRegistry.getChildApp(position));

			}

			/* If the card found in the registry, remove the app */

		} else {

			iv_check.setVisibility(View.INVISIBLE);
			AppRegistry.removeCardApp(appName.getText().toString());

		}
		
	}
	
}
