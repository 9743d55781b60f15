/*
 * Boots the app the way Android's home intent would and follows each activity it starts until no
 * further one is started. The last activity built is the one on screen: its visible texts are
 * printed and its window is drawn into a PNG file.
 */
package com.cm.safeexplorerslauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric stands in for the Android host. Starts the activity
 * that answers MAIN/HOME as Android would, then whatever it starts in turn, prints the texts on
 * the screen and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits resolution to this app, so no other home app can answer the intent.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.setPackage(context.getPackageName());
		ResolveInfo home = context.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(home.activityInfo.packageName, home.activityInfo.name);
		Activity activity = null;
		// The chain stops when nothing more is started or when the next intent has no component,
		// as an implicit one has.
		while (intent != null && intent.getComponent() != null) {
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println("Started " + activity.getClass().getName());
			intent = shadowOf(activity).getNextStartedActivity();
		}
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		// Bitmap sides must be at least 1, so a screen not yet laid out still gives a 1x1 picture.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; FileOutputStream fails if target does not
		// exist.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// An INVISIBLE or GONE view hides its whole subtree, so none of its texts are printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons and edit fields are TextViews too, so their texts are printed as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
