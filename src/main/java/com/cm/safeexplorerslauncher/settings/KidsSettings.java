/*
 * Settings screen whose button opens a dialog offering wallpaper images. Both click listeners are
 * created with the activity. onCreate wires the button to changeBgClickListener, and
 * createBgDialog inflates the dialog layout and adds two images that share wallpaperClickListener,
 * so that listener receives whichever ImageView was tapped.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.cm.safeexplorerslauncher.R;

public class KidsSettings extends Activity {
	AlertDialog bgDialog;
	Button changeBgButton;
	LinearLayout imageContainer;
	private View.OnClickListener changeBgClickListener = 
			new KidsDialogClickListener(this);
	private View.OnClickListener wallpaperClickListener = 
			new KidsIconPickerListener(this);
	
	
	/**
	 * Each call inflates a fresh view and reassigns imageContainer, so the field points to the
	 * container of the most recently built dialog.
	 */
	final AlertDialog createBgDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_bg_change, null);
		imageContainer = view.findViewById(R.id.imageContainer);
		addWallpapers(imageContainer);
		builder.setView(view);
		return builder.create();
	}
	
	private void addWallpapers(LinearLayout container){
		ImageView defaultImage = new ImageView(getApplicationContext());
		defaultImage.setImageResource(R.drawable.wallpaper);
		defaultImage.setOnClickListener(wallpaperClickListener);
		// Each image takes the container's full width and its own height.
		defaultImage.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		container.addView(defaultImage);
		
		ImageView blackImage = new ImageView(this);
		blackImage.setImageResource(R.drawable.wallpaper_black);
		blackImage.setOnClickListener(wallpaperClickListener);
		blackImage.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		container.addView(blackImage);
		
		container.refreshDrawableState();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kids_settings);
		changeBgButton = findViewById(R.id.btn_changeBG);
		changeBgButton.setOnClickListener(changeBgClickListener);
	}
}
