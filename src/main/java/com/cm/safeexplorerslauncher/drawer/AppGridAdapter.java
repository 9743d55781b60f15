/*
 * Supplies one grid cell for each child app in AppRegistry, showing the app's label under its
 * icon. getView inflates a cell layout once per position and keeps it in layoutCache, so later
 * calls for that position refill the same view rather than inflating a new one.
 */
package com.cm.safeexplorerslauncher.drawer;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.apps.AppRegistry;

import java.util.LinkedHashMap;

public class AppGridAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Maps each grid position, boxed as an Integer, to its inflated cell; getView returns this
	 * cached cell and does not use the view it is passed.
	 */
	LinkedHashMap layoutCache;
	private boolean showBadge = false;

	public AppGridAdapter(Context c) {
		context = c;
		layoutCache = new LinkedHashMap();
	}

	@Override
	public int getCount() {
		return AppRegistry.getChildAppCount();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
		
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
		
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		LinearLayout ll = null;
		int sw = android.os.Build.VERSION.SDK_INT;

		if (AppRegistry.getChildApp(position) != null) {

			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The first request for a position inflates the cell, and every later request gets
			// that same cached view back.
			if (layoutCache.containsKey(position) == false) {

				ll = (LinearLayout) li.inflate(R.layout.gridspace_layout, null);
				layoutCache.put(position, ll);

			} else
				ll = (LinearLayout) layoutCache.get(position);

			// Cell layout: child 0 is a FrameLayout holding the icon, and child 1 is the label.
			FrameLayout fl = (FrameLayout) ll.getChildAt(0);
			
			if (showBadge == true && AppRegistry.findCardApp(AppRegistry.getChildApp(position).getLabel()) != null && sw >= Build.VERSION_CODES.JELLY_BEAN) {


			}

			ImageView iv = (ImageView) fl.getChildAt(0);
			TextView tv = (TextView) ll.getChildAt(1);
			
			tv.setText(AppRegistry.getChildApp(position).getLabel());
			tv.setGravity(Gravity.CENTER);
			iv.setImageDrawable(AppRegistry.getChildApp(position).getIcon());

		}

		return ll;

	}

}
