package com.cm.safeexplorerslauncher.drawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import com.cm.safeexplorerslauncher.R;

/**
 * Favourites: the child's apps with a check mark on those that have a card on the home screen.
 * A tap adds or removes the card through FavoriteToggleListener; the close button goes to
 * FavoritesCloseListener.
 */
public class DrawerFavorites extends Activity {

	GridView favoriteGrid;
	FavoriteGridAdapter favoriteAdapter;
	Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer_favorites);
		favoriteGrid = findViewById(R.id.favoritesGrid);
		favoriteAdapter = new FavoriteGridAdapter(this);
		favoriteGrid.setAdapter(favoriteAdapter);
		favoriteGrid.setOnItemClickListener(new FavoriteToggleListener(this, getPackageManager()));
		closeButton = findViewById(R.id.btn_closeFavorites);
		closeButton.setOnClickListener(new FavoritesCloseListener(this));
	}

}
