/*
 * Drives the security settings screen the way a parent reaches it: home screen, PIN gate, parental
 * settings, then the security button, using the navigation helpers of ParentalSettingsTest. The
 * change-PIN dialog is tried with three refused entries, each identified by its toast while the
 * stored PIN stays unchanged, then with a matching PIN whose success dialog closes both dialogs.
 * The new PIN must then pass the home screen's gate, and the default launcher, system settings and
 * back buttons are checked through what they start or finish.
 */
package com.cm.safeexplorerslauncher;

import static com.cm.safeexplorerslauncher.ParentalSettingsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalSecuritySettings;
import com.cm.safeexplorerslauncher.settings.ParentalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Security settings, opened from parental settings. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Opens the change-PIN dialog and saves this PIN; returns the dialog. */
	private static Dialog save(ParentalSecuritySettings security, String pin, String confirm) {
		// Each call opens the dialog anew, so the latest dialog is the one this click just showed.
		security.findViewById(R.id.btnChangePin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pinEdit)).setText(pin);
		((EditText) dialog.findViewById(R.id.pinConfirmEdit)).setText(confirm);
		dialog.findViewById(R.id.btnSavePin).performClick();
		return dialog;
	}

	/** A refused PIN says why and keeps its dialog, which Cancel closes. */
	private String refused(ParentalSecuritySettings security, String pin, String confirm) {
		// A refused entry leaves the dialog showing, and the toast carries the reason the caller
		// compares against.
		Dialog dialog = save(security, pin, confirm);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnCancelPin).performClick();
		assertFalse(dialog.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changePinDefaultLauncherSystemSettingsBack() {
		// With no @Before in this class, the first-run flag and the starting PIN are set here,
		// before openFromHome builds the home screen and enters "1234" at its gate.
		AppSettings.setFirstTime(ctx, false);
		AppSettings.savePin(ctx, "1234", "Pet?", "Rex");
		ParentalSettings parental = ParentalSettingsTest.openFromHome("1234");
		ParentalSettingsTest.touch(parental.findViewById(R.id.btnSecuritySettings));
		ParentalSecuritySettings security = Robolectric.buildActivity(ParentalSecuritySettings.class,
				next(ParentalSecuritySettings.class.getName())).setup().get();

		// Too short, unconfirmed and empty entries are each refused in turn, and the stored PIN is
		// still the first one afterwards.
		assertEquals(ctx.getString(R.string.toast_shortpass), refused(security, "123", "123"));
		assertEquals(ctx.getString(R.string.toast_pinNotConfirm), refused(security, "5678", "5679"));
		assertEquals(ctx.getString(R.string.toast_emptypass), refused(security, "", ""));
		assertEquals("1234", AppSettings.getPin(ctx));

		Dialog pin = save(security, "5678", "5678");
		// The success dialog is shown over the still-open PIN dialog, so it is now the latest one.
		Dialog success = ShadowDialog.getLatestDialog();
		assertEquals(ctx.getString(R.string.security_pin_changed),
				((TextView) success.findViewById(R.id.dialogMessage)).getText().toString());
		success.findViewById(R.id.dialogButton).performClick();
		// Work the OK click posts runs only when the main looper idles, and both dialogs are
		// checked only after that.
		ParentalSettingsTest.idle();
		assertFalse(success.isShowing() || pin.isShowing());
		assertEquals("5678", AppSettings.getPin(ctx));
		// Changing the PIN keeps the recovery question and answer saved together with the first
		// PIN.
		assertEquals("Pet?", AppSettings.getRecoveryQuestion(ctx));
		assertEquals("Rex", AppSettings.getRecoveryAnswer(ctx));
		// The new PIN opens parental settings from the home screen.
		ParentalSettingsTest.openFromHome("5678");

		security.findViewById(R.id.btnDefaultLauncher).performClick();
		assertNotNull(next(Settings.ACTION_HOME_SETTINGS));
		// Registers a MAIN/LAUNCHER activity for com.android.settings, so the system settings
		// button has an app to start; the next MAIN intent must then belong to that package.
		ParentalSettingsTest.addApp("com.android.settings");
		security.findViewById(R.id.btnSystemSettings).performClick();
		assertEquals("com.android.settings", next(Intent.ACTION_MAIN).getComponent().getPackageName());
		security.findViewById(R.id.btnSecurityBack).performClick();
		assertTrue(security.isFinishing());
	}
}
