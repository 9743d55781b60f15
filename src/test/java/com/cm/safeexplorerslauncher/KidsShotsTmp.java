package com.cm.safeexplorerslauncher;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.os.SystemClock;
import android.view.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import com.cm.safeexplorerslauncher.Wizzard.*;
import com.cm.safeexplorerslauncher.drawer.*;
import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class KidsShotsTmp {
	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Bitmap b = Bitmap.createBitmap(Math.max(1,v.getWidth()), Math.max(1,v.getHeight()), Bitmap.Config.ARGB_8888);
		clear(v);
		v.draw(new Canvas(b));
		org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		b.eraseColor(0);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/kids_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	static void clear(View v){ v.clearAnimation(); if (v instanceof ViewGroup) for (int i=0;i<((ViewGroup)v).getChildCount();i++) clear(((ViewGroup)v).getChildAt(i)); }
	static void tap(View v){ long t=SystemClock.uptimeMillis(); v.dispatchTouchEvent(MotionEvent.obtain(t,t,0,0,0,0)); v.dispatchTouchEvent(MotionEvent.obtain(t,t,1,0,0,0)); }
	@Test public void shots() throws Exception {
		FirstTimeScreen f = Robolectric.buildActivity(FirstTimeScreen.class).setup().get();
		shot(f, "first");
		WizzardMainscreen w = Robolectric.buildActivity(WizzardMainscreen.class).setup().get();
		for (int i = 0; i < 7; i++) { shot(w, "tut" + i); tap(w.findViewById(R.id.btn_gotit)); }
		AppSettings.setFirstTime(RuntimeEnvironment.getApplication(), false);
		MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
		Drawer d = Robolectric.buildActivity(Drawer.class).setup().get();
		shot(d, "drawer");
		DrawerFavorites df = Robolectric.buildActivity(DrawerFavorites.class).setup().get();
		shot(df, "fav");
		com.cm.safeexplorerslauncher.settings.KidsSettings k = Robolectric.buildActivity(com.cm.safeexplorerslauncher.settings.KidsSettings.class).setup().get();
		k.findViewById(R.id.btn_changeBG).performClick();
		shot(k, "kids");
	}
}
