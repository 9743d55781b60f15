/*
 * Checks LockScreen, the screen shown when the time is up, through its PIN field, recovery dialog
 * and change-PIN dialog. Each lock() call turns on the daily flag and the service flag before
 * building a fresh LockScreen, so the test can check that unlocking turns them off.
 */
package com.cm.safeexplorerslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The time-up lock screen and its PIN. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private LockScreen lock() {
        // Sets the state a lock starts from: daily flag on and service enabled; the test later
        // checks that each way out turns these off.
        ParentalTimerManager.init(app);
        ParentalTimerManager.setDaily(true);
        AppSettings.setServiceEnabled(app, true);
        return Robolectric.buildActivity(LockScreen.class).setup().get();
    }

    private void enterPin(LockScreen lock, String pin) {
        lock.pinField.setText(pin);
        lock.findViewById(R.id.lock_ok).performClick();
    }

    /**
     * A toast of 0 skips the toast check; this is used for the valid PIN, which shows a success
     * dialog instead.
     */
    private void newPin(LockScreen lock, String pin, String confirm, int toast) {
        lock.newPinField.setText(pin);
        lock.confirmPinField.setText(confirm);
        lock.changePinDialog.findViewById(R.id.lock_new_pin_ok).performClick();
        if (toast != 0) assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinUnlocksAndForgotLeadsToNewPin() {
        AppSettings.savePin(app, "1234", "Name of the dog?", "Rex");
        LockScreen lock = lock();

        // Back does not leave it
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full Back press, down and then up, leaves the activity running.
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(lock.isFinishing());

        // three wrong PINs only say so, the fourth also shows the hint and "forgot"
        for (int i = 0; i < 3; i++) enterPin(lock, "9999");
        assertEquals(app.getString(R.string.invalid_pin), lock.errorLabel.getText().toString());
        // After each wrong PIN the field is emptied for the next try.
        assertEquals("", lock.pinField.getText().toString());
        assertEquals(View.GONE, lock.forgotButton.getVisibility());
        enterPin(lock, "9999");
        assertEquals(View.VISIBLE, lock.hintView.getVisibility());
        assertEquals(View.VISIBLE, lock.forgotButton.getVisibility());

        // forgot asks the stored question; a wrong answer shows the hint
        lock.forgotButton.performClick();
        assertTrue(lock.recoveryDialog.isShowing());
        assertEquals("Name of the dog?",
                ((TextView) lock.recoveryDialog.findViewById(R.id.home_recovery_question)).getText().toString());
        // The answer is compared with its case: "rex" is refused and shows the recovery hint.
        lock.recoveryAnswerField.setText("rex");
        lock.recoveryDialog.findViewById(R.id.home_recovery_ok).performClick();
        assertEquals(View.VISIBLE, lock.recoveryHintText.getVisibility());
        lock.recoveryAnswerField.setText("Rex");
        lock.recoveryDialog.findViewById(R.id.home_recovery_ok).performClick();
        assertFalse(lock.recoveryDialog.isShowing());
        assertTrue(lock.changePinDialog.isShowing());

        // change PIN refuses mismatch, empty and short PINs
        newPin(lock, "5678", "5679", R.string.toast_pinNotConfirm);
        newPin(lock, "", "", R.string.toast_emptypass);
        newPin(lock, "567", "567", R.string.toast_shortpass);
        assertEquals("1234", AppSettings.getPin(app));
        newPin(lock, "5678", "5678", 0);
        assertEquals("5678", AppSettings.getPin(app));
        // Changing the PIN keeps the stored recovery answer.
        assertEquals("Rex", AppSettings.getRecoveryAnswer(app));

        // the success dialog's button ends the lock
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.home_success_ok).performClick();
        assertFalse(lock.changePinDialog.isShowing());
        assertTrue(lock.isFinishing());
        // Ending the lock this way also turns the service flag off.
        assertFalse(AppSettings.isServiceEnabled(app));

        // the right (new) PIN clears the time flags and opens the home screen
        lock = lock();
        // The start is read from the application's shadow, so earlier starts recorded there are
        // cleared first.
        shadowOf(app).clearNextStartedActivities();
        // The new PIN unlocks the next lock screen.
        enterPin(lock, "5678");
        assertFalse(AppSettings.isServiceEnabled(app));
        assertFalse(ParentalTimerManager.isDaily());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
    }
}
