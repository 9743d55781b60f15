package com.cm.safeexplorerslauncher.drawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.cm.safeexplorerslauncher.R;

/**
 * Kids drawer: a full-screen grid of the apps the child may use. A tap launches the app through
 * AppLaunchListener; the close button goes to DrawerCloseListener.
 */
public class Drawer extends Activity {

	GridView appGrid;
	AppGridAdapter appAdapter;
	Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer);
		appGrid = findViewById(R.id.drawerGrid);
		appAdapter = new AppGridAdapter(this);
		appGrid.setAdapter(appAdapter);
		appGrid.setOnItemClickListener(new AppLaunchListener(this, getPackageManager()));
		closeButton = findViewById(R.id.btn_closeDrawer);
		closeButton.setOnClickListener(new DrawerCloseListener(this));
	}

}
