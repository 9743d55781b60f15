/*
 * Full-screen activity that shows apps in a grid. AppGridAdapter supplies the cells and
 * ParentalAppPickerAdapter handles taps; that listener is kept in a public field. The back button
 * gets ParentalAppDrawerCloseListener, and the first menu item gets ParentalAppDrawerMenuListener.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.cm.safeexplorerslauncher.R;

public class ParentalAppDrawer extends Activity {

	GridView appGrid;
	AppGridAdapter appAdapter;
	ImageButton backButton;
	public ParentalAppPickerAdapter itemClickListener;
	String packageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set on the window before the content view is set, so the layout
		// is built without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parental_app_drawer);
		packageName = getPackageName();
		appGrid = findViewById(R.id.parentalDrawerGrid); 
		appAdapter = new AppGridAdapter(this);
		appGrid.setAdapter(appAdapter);
		itemClickListener = new ParentalAppPickerAdapter(this,this,getPackageManager());
		appGrid.setOnItemClickListener(itemClickListener);
		backButton = findViewById(R.id.btnBack);
		backButton.setOnClickListener(new ParentalAppDrawerCloseListener(this));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_parental_apps, menu);
		
		// Relies on menu_parental_apps defining at least one item, because getItem(0) throws
		// otherwise.
		menu.getItem(0).setOnMenuItemClickListener(new ParentalAppDrawerMenuListener(this));
		return true;
	}											

}
