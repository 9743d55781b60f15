/*
 * Lists every child app from AppRegistry as a cell for choosing favorites, and shows a check image
 * on each app whose label is already in the card list. Cells are inflated once per position and
 * cached in layoutCache, so each position reuses its own view. FavoriteToggleListener reads this
 * same cell layout when a cell is tapped.
 */
package com.cm.safeexplorerslauncher.drawer;

import android.content.Context;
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

public class FavoriteGridAdapter extends BaseAdapter {
	
	Context context;
	LinkedHashMap layoutCache;

	public FavoriteGridAdapter(Context c) {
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

		if (AppRegistry.getChildApp(position) != null) {

			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The first request for a position inflates the favorite-cell layout, and later
			// requests reuse the cached view.
			if (layoutCache.containsKey(position) == false) {

				ll = (LinearLayout) li.inflate(
						R.layout.gridspace_layout_add_favorite, null);
				layoutCache.put(position, ll);

			} else
				ll = (LinearLayout) layoutCache.get(position);

			// Inside the FrameLayout, child 0 is the check mark, child 1 is the label and child 2
			// is the icon; FavoriteToggleListener relies on the same order.
			FrameLayout fl = (FrameLayout) ll.getChildAt(0);
			ImageView iv_check = (ImageView) fl.getChildAt(0);

			if (AppRegistry.findCardApp(AppRegistry.getChildApp(position)
					.getLabel()) != null) {
				iv_check.setVisibility(View.VISIBLE);
			}

			ImageView iv = (ImageView) fl.getChildAt(2);
			TextView tv = (TextView) fl.getChildAt(1);

			tv.setText(AppRegistry.getChildApp(position).getLabel());
			tv.setGravity(Gravity.CENTER);
			iv.setImageDrawable(AppRegistry.getChildApp(position).getIcon());

		}

		return ll;

	}

}
