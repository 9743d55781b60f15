/*
 * Tests the app drawer and favourites screens reached from the home screen. installApps registers
 * fake launchable packages with Robolectric's package manager, startHome skips the wizard, saves a
 * PIN, starts MainScreen and then allows the apps to the child through AppRegistry, and follow
 * builds whichever activity the previous screen started, so each test moves screen to screen as a
 * user would. Results are read from the screens, from AppRegistry's counts and from MainScreen's
 * static cardsLayout once the home screen runs again.
 */
package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.browser.MainActivity;
import com.cm.safeexplorerslauncher.drawer.Drawer;
import com.cm.safeexplorerslauncher.drawer.DrawerFavorites;
import com.cm.safeexplorerslauncher.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * The application context, whose package manager the fake apps are added to.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Installs launchable apps "Game 0".."Game n-1". */
	private void installApps(int n) {
		for (int i = 0; i < n; i++) {
			// Each app gets a MAIN/LAUNCHER filter so it counts as launchable, and a label set on
			// its applicationInfo so it reads "Game i".
			ComponentName main = new ComponentName("com.example.game" + i, "com.example.game" + i + ".Main");
			shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(main, filter);
			shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
					.applicationInfo.nonLocalizedLabel = "Game " + i;
		}
	}

	/** Past the wizard, n apps installed and allowed to the child; the home screen started. */
	private ActivityController<MainScreen> startHome(int apps) {
		// The first-run flag is cleared and a PIN with its question and answer is saved.
		AppSettings.setFirstTime(ctx, false);
		AppSettings.savePin(ctx, "1234", "Pet?", "Rex");
		installApps(apps);
		// The child apps are allowed after the home screen is set up, each looked up by the label
		// installApps gave it.
		ActivityController<MainScreen> home = Robolectric.buildActivity(MainScreen.class).setup();
		for (int i = 0; i < apps; i++)
			AppRegistry.addChildApp(AppRegistry.findAllApp("Game " + i));
		return home;
	}

	private static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the intent started last; building with it passes its extras
		// on.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	// The drawer button opens the allowed apps; a tap opens the app or the browser; close.
	@Test
	public void drawerListsAllowedAppsAndLaunchesThem() {
		// One allowed app gives two grid cells, since position 0 holds the browser.
		MainScreen home = startHome(1).get();
		View button = home.findViewById(R.id.home_drawer);
		long t = SystemClock.uptimeMillis();
		// The drawer button is driven by a DOWN then UP touch event at the same time and place,
		// not by performClick.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		Drawer drawer = follow(home, Drawer.class);

		GridView grid = (GridView) drawer.findViewById(R.id.drawerGrid);
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		// The label is child 1 of the cell's LinearLayout.
		assertEquals("Game 0", ((TextView) ((LinearLayout) cell).getChildAt(1)).getText().toString());

		// Tapping an app cell starts its package; tapping position 0 starts the browser with
		// userId 1.
		grid.performItemClick(cell, 1, 0);
		Intent app = shadowOf(drawer).getNextStartedActivity();
		assertEquals("com.example.game0", app.getComponent().getPackageName());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent browser = shadowOf(drawer).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(1, browser.getIntExtra("userId", 0));

		drawer.findViewById(R.id.btn_closeDrawer).performClick();
		assertTrue(drawer.isFinishing());
	}

	/**
	 * The check mark is the first child of the FrameLayout that is the cell's first child.
	 */
	private static ImageView check(View cell) {
		return (ImageView) ((FrameLayout) ((LinearLayout) cell).getChildAt(0)).getChildAt(0);
	}

	// Favourites toggle cards, at most 15 (limit dialog); the home screen shows the change.
	@Test
	public void favoritesToggleCardsUpToFifteen() {
		// Fifteen apps give sixteen cells with the browser, one more than the card limit allows.
		ActivityController<MainScreen> c = startHome(15);
		MainScreen home = c.get();
		home.findViewById(R.id.home_favorites).performClick();
		DrawerFavorites favorites = follow(home, DrawerFavorites.class);
		// The home screen is paused and stopped, as when another screen covers it, so restart and
		// resume later show its cards again.
		c.pause().stop();
		GridView grid = (GridView) favorites.findViewById(R.id.favoritesGrid);
		assertEquals(16, grid.getAdapter().getCount());
		// the browser has its card from the start
		assertEquals(View.VISIBLE, check(grid.getAdapter().getView(0, null, grid)).getVisibility());

		View first = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.INVISIBLE, check(first).getVisibility());
		// A tap toggles a card: Game 0's check shows and the count becomes 2 with the browser, and
		// a second tap takes it back to 1.
		grid.performItemClick(first, 1, 0);
		assertEquals(View.VISIBLE, check(first).getVisibility());
		assertEquals(2, AppRegistry.getCardAppCount());
		grid.performItemClick(first, 1, 0);
		assertEquals(View.INVISIBLE, check(first).getVisibility());
		assertEquals(1, AppRegistry.getCardAppCount());

		// Positions 1 to 14 add Game 0 to Game 13, reaching 15 with the browser; position 15, Game
		// 14, is refused, its check stays hidden and the limit dialog opens.
		for (int i = 1; i <= 14; i++)
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
		assertEquals(15, AppRegistry.getCardAppCount());
		View sixteenth = grid.getAdapter().getView(15, null, grid);
		grid.performItemClick(sixteenth, 15, 0);
		assertEquals(15, AppRegistry.getCardAppCount());
		assertEquals(View.INVISIBLE, check(sixteenth).getVisibility());
		AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(limit.isShowing());
		// In the dialog's layout child 0 is the message and child 1 the button that dismisses it.
		LinearLayout box = (LinearLayout) limit.findViewById(R.id.genericOneButtonLayout);
		assertEquals(ctx.getString(R.string.toast_cardLimit), ((TextView) box.getChildAt(0)).getText().toString());
		box.getChildAt(1).performClick();
		assertFalse(limit.isShowing());

		favorites.findViewById(R.id.btn_closeFavorites).performClick();
		assertTrue(favorites.isFinishing());
		// After restart and resume the home screen shows 15 cards; the last, at index 14, is Game
		// 13, the last one added, its label the FrameLayout's fourth child.
		c.restart().resume();
		assertEquals(15, MainScreen.cardsLayout.getChildCount());
		LinearLayout last = (LinearLayout) MainScreen.cardsLayout.getChildAt(14);
		assertEquals("Game 13", ((TextView) ((FrameLayout) last.getChildAt(0)).getChildAt(3)).getText().toString());
	}
}
