package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.lockscreen.LockScreenService;
import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalAppDrawer;
import com.cm.safeexplorerslauncher.settings.ParentalBrowserSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimeSettings;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** Parental settings, each opened from the home screen's PIN gate. */
@RunWith(RobolectricTestRunner.class)
public class ParentalSettingsTest {
	static MainScreen home;
	static ActivityController<ParentalSettings> controller;
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		a.b.a.a.b.d.reset();
		AppSettings.setFirstTime(ctx, false);
		AppSettings.savePin(ctx, "1234", "Pet?", "Rex");
	}

	/** Home screen, settings button, PIN: the parental settings it starts, billing answered. */
	static ParentalSettings openFromHome(String pin) {
		Context ctx = RuntimeEnvironment.getApplication();
		home = Robolectric.buildActivity(MainScreen.class, new Intent(ctx, MainScreen.class)).setup().get();
		touch(home.findViewById(R.id.home_settings));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.home_pin_input)).setText(pin);
		dialog.findViewById(R.id.home_pin_ok).performClick();
		Intent started = next(ParentalSettings.class.getName());
		assertNotNull(started);
		controller = Robolectric.buildActivity(ParentalSettings.class, started).setup();
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The next started activity of this class or action, dropping the ones before it. */
	static Intent next(String what) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName()))
				return i;
		return null;
	}

	/** A launchable app of another package. */
	static void addApp(String pkg) {
		addApp(pkg, Intent.CATEGORY_LAUNCHER);
	}

	static void addApp(String pkg, String category) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	private static Dialog latest() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** Taps a cell of the app control grid; returns whether its check sign shows. */
	private static boolean tap(GridView grid, int position) {
		LinearLayout cell = (LinearLayout) grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, 0);
		return ((ViewGroup) cell.getChildAt(0)).getChildAt(2).getVisibility() == View.VISIBLE;
	}

	@Test
	public void appControlAllowsAndBlocksAppsAndCloses() {
		addApp("com.example.paint");
		ParentalSettings settings = openFromHome("1234");
		touch(settings.findViewById(R.id.btnAppControl));
		ParentalAppDrawer drawer = Robolectric.buildActivity(ParentalAppDrawer.class,
				next(ParentalAppDrawer.class.getName())).setup().get();
		GridView grid = drawer.findViewById(R.id.parentalDrawerGrid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(AppRegistry.browserLabels[0], AppRegistry.getAllApp(0).getLabel());
		String paint = AppRegistry.getAllApp(1).getLabel();
		assertEquals("com.example.paint", AppRegistry.getAllApp(1).getPackageName());
		assertNull(AppRegistry.findChildApp(paint));

		assertTrue(tap(grid, 1));
		assertNotNull(AppRegistry.findChildApp(paint));
		// The browser is allowed and on the home screen from the start; blocking it takes its card.
		assertTrue(shows(home.findViewById(R.id.home_cards), AppRegistry.browserLabels[0]));
		assertFalse(tap(grid, 0));
		assertNull(AppRegistry.findChildApp(AppRegistry.browserLabels[0]));
		assertFalse(shows(home.findViewById(R.id.home_cards), AppRegistry.browserLabels[0]));
		assertFalse(tap(grid, 1));
		assertNull(AppRegistry.findChildApp(paint));

		// The options menu as the window builds it.
		MenuBuilder menu = new MenuBuilder(drawer);
		drawer.onCreateOptionsMenu(menu);
		menu.performIdentifierAction(R.id.action_parental_apps_done, 0);
		assertTrue(drawer.isFinishing());
		drawer = Robolectric.buildActivity(ParentalAppDrawer.class).setup().get();
		drawer.findViewById(R.id.btnBack).performClick();
		assertTrue(drawer.isFinishing());
	}

	@Test
	public void premiumSettingsNeedBillingAndAPurchase() {
		// Billing setup fails: it says so, and the premium buttons say billing is unavailable.
		a.b.a.a.b.d.setServiceAvailable(false);
		ParentalSettings settings = openFromHome("1234");
		assertEquals(ctx.getString(R.string.iab_problem), text(latest()));
		touch(settings.findViewById(R.id.btnBrowserSettings));
		assertEquals(ctx.getString(R.string.alert_iapUnavaliable), text(latest()));

		// Billing works, nothing bought: the premium dialog; Buy ends unpaid (the purchase is cancelled).
		a.b.a.a.b.d.setServiceAvailable(true);
		settings = Robolectric.buildActivity(ParentalSettings.class).setup().get();
		idle();
		touch(settings.findViewById(R.id.btnTimeSettings));
		Dialog premium = latest();
		assertEquals(ctx.getString(R.string.parental_premium_feature), text(premium));
		premium.findViewById(R.id.dialogConfirm).performClick();
		assertFalse(premium.isShowing());
		idle();
		touch(settings.findViewById(R.id.btnBrowserSettings));
		assertEquals(ctx.getString(R.string.parental_premium_feature), text(latest()));
		latest().findViewById(R.id.dialogCancel).performClick();
		assertNull(next(ParentalBrowserSettings.class.getName()));

		// A purchase recorded by the test: Buy finds it owned, and both settings open.
		a.b.a.a.b.d.recordPurchase("premium");
		touch(settings.findViewById(R.id.btnBrowserSettings));
		latest().findViewById(R.id.dialogConfirm).performClick();
		idle();
		touch(settings.findViewById(R.id.btnBrowserSettings));
		assertNotNull(next(ParentalBrowserSettings.class.getName()));
		// A new settings screen finds it in the inventory.
		settings = Robolectric.buildActivity(ParentalSettings.class).setup().get();
		idle();
		touch(settings.findViewById(R.id.btnTimeSettings));
		assertNotNull(next(ParentalTimeSettings.class.getName()));
	}

	/** The system's downloads, as far as the progress task reads them. */
	static class Downloads extends DownloadManager {
		int bytes, total = 200;
		boolean removed;

		Downloads(Context context) {
			super(context);
		}

		@Override
		public Cursor query(Query query) {
			MatrixCursor cursor = new MatrixCursor(new String[] { COLUMN_STATUS,
					COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_TOTAL_SIZE_BYTES });
			// the status is read only by getUriForDownloadedFile, once the whole file is there
			if (!removed)
				cursor.addRow(new Object[] { STATUS_SUCCESSFUL, bytes, total });
			return cursor;
		}
	}

	@Test
	public void storeOpensPartnerAppElseDownloadsAndInstallsIt() throws Exception {
		ParentalSettings settings = openFromHome("1234");
		settings.findViewById(R.id.btnStore).performClick();
		Dialog offer = latest();
		assertEquals(ctx.getString(R.string.parental_store_install_manually), text(offer));
		offer.findViewById(R.id.dialogConfirm).performClick();
		assertFalse(offer.isShowing());
		Dialog progress = latest();
		DownloadManager system = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals("https://ftp.example/android/apps/safeexplorersstore.apk",
				shadowOf(shadowOf(system).getRequest(ReflectionHelpers.getField(settings, "downloadId"))).getUri().toString());

		// The progress timer polls on a thread of its own: stop it and run its task here.
		((Timer) ReflectionHelpers.getField(settings, "downloadTimer")).cancel();
		Downloads downloads = new Downloads(ctx);
		ReflectionHelpers.setField(settings, "downloadManager", downloads);
		TimerTask task = ReflectionHelpers.callConstructor(
				Class.forName("com.cm.safeexplorerslauncher.settings.ApkDownloadProgressTask")
						.asSubclass(TimerTask.class),
				from(ParentalSettings.class, settings), from(Timer.class, new Timer()));
		// half of a 50 MB package
		downloads.total = 50_000_000;
		downloads.bytes = 25_000_000;
		task.run();
		assertEquals(50, ((ProgressBar) progress.findViewById(R.id.downloadProgress)).getProgress());
		// a download removed from the system's list leaves the task no row to read
		downloads.removed = true;
		task.run();
		downloads.removed = false;
		downloads.bytes = 50_000_000;
		task.run();
		idle();
		assertFalse(progress.isShowing());

		// Unknown sources not allowed: the dialog leads to the security settings; back from
		// there with them allowed, the installer is offered the package.
		Dialog unknown = latest();
		assertEquals(ctx.getString(R.string.parental_unknown_sources), text(unknown));
		unknown.findViewById(R.id.dialogButton).performClick();
		assertNotNull(next(Settings.ACTION_SECURITY_SETTINGS));
		shadowOf(ctx.getPackageManager()).setCanRequestPackageInstalls(true);
		controller.pause().resume();
		Intent install = next(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().toString().startsWith("content://downloads/"));

		// With the partner store installed, the button opens it.
		addApp("com.aptoide.partners.safeexplorers");
		settings.findViewById(R.id.btnStore).performClick();
		assertEquals("com.aptoide.partners.safeexplorers", next(Intent.ACTION_MAIN).getComponent().getPackageName());
	}

	@Test
	public void exitSavesStopsClosesOffersHomeChooserAndEndsProcess() {
		ParentalSettings settings = openFromHome("1234");
		File cards = new File(ctx.getFilesDir(), "cardApps"), children = new File(ctx.getFilesDir(), "childApps");
		cards.delete();
		children.delete();
		touch(settings.findViewById(R.id.btnExit));
		assertTrue(cards.exists() && children.exists());
		assertEquals(LockScreenService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertTrue(home.isFinishing() && settings.isFinishing());
		assertNotNull(next(Settings.ACTION_HOME_SETTINGS));
		// The code ends the process with Process.killProcess, which Robolectric records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// Another home app and no default chosen: no chooser.
		addApp("com.example.home", Intent.CATEGORY_HOME);
		shadowOf(ctx.getPackageManager()).setShouldShowActivityChooser(true);
		touch(openFromHome("1234").findViewById(R.id.btnExit));
		assertTrue(home.isFinishing());
		assertNull(next(Settings.ACTION_HOME_SETTINGS));
	}
}
