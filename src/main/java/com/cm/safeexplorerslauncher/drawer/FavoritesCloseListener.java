/*
 * Click handler that closes that screen by finishing the DrawerFavorites activity passed to it.
 */
package com.cm.safeexplorerslauncher.drawer;

import android.view.View;

class FavoritesCloseListener implements View.OnClickListener {

	final DrawerFavorites drawerFavorites;

	FavoritesCloseListener(DrawerFavorites df) {

		drawerFavorites = df;

	}

	@Override
	public void onClick(View v) {

		drawerFavorites.finish();

	}

}
