/*
 * Lets a parent change the PIN, choose the default home app, open the system settings or go back;
 * each button hands its click to its own listener object. The two static helpers need only a
 * Context, so other screens can call them too. Each dialog builder inflates its layout, keeps the
 * screen on and records its number in openedDialog, but does not show the dialog; the caller does
 * that.
 */
package com.cm.safeexplorerslauncher.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.MainScreen;
import com.cm.safeexplorerslauncher.R;

/**
 * Security settings: change the parental PIN, choose the default home app, open the system
 * settings, back.
 */
public class ParentalSecuritySettings extends Activity
{
    Context context;
    AlertDialog pinDialog;
    AlertDialog pinSuccessDialog;
    /**
     * Set by createPinDialog, so both stay null until the PIN dialog has been built, and each new
     * build replaces them.
     */
    EditText pinEdit;
    EditText pinConfirmEdit;
    /** 0 when no dialog is open: 1 the PIN dialog, 2 the success dialog. */
    int openedDialog;

    /** Opens the system's chooser of the default home app. */
    public static void showHomeChooser(Context context)
    {
        Intent chooser = new Intent(Settings.ACTION_HOME_SETTINGS);
        // The new-task flag lets a caller pass a context that is not an activity, such as the
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Whether the default home app is this launcher's home screen. */
    public static boolean isDefaultLauncher(Context context)
    {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY and no default home chosen, the system returns its own chooser
        // activity, whose package differs, so the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // Both the package and the class must match, so another activity of this package set as
        // home does not count.
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName)
                && MainScreen.class.getName().equals(info.activityInfo.name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parental_security_settings);
        context = this;

        findViewById(R.id.btnChangePin).setOnClickListener(new ShowPinDialogClickListener(this));
        findViewById(R.id.btnDefaultLauncher).setOnClickListener(new SecurityHelpClickListener(this));
        findViewById(R.id.btnSystemSettings).setOnClickListener(new OpenSystemSettingsClickListener(this));
        findViewById(R.id.btnSecurityBack).setOnClickListener(new FinishActivityClickListener(this));
    }

    /** The new PIN twice; SavePinClickListener checks and stores it. */
    AlertDialog createPinDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.dialog_security_pin, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        pinEdit = view.findViewById(R.id.pinEdit);
        pinConfirmEdit = view.findViewById(R.id.pinConfirmEdit);
        view.findViewById(R.id.btnSavePin).setOnClickListener(new SavePinClickListener(this));
        view.findViewById(R.id.btnCancelPin).setOnClickListener(new DismissPinDialogClickListener(this));
        dialog.setOnDismissListener(new PinDialogDismissListener2(this));
        // The flag stays on the window after the dialog closes unless a listener clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        openedDialog = 1;
        return dialog;
    }

    /** Tells that the PIN was changed; closing it closes the PIN dialog too. */
    AlertDialog createPinSuccessDialog()
    {
        // Reuses the general message layout; its text and button label are filled in just below.
        View view = getLayoutInflater().inflate(R.layout.dialog_parental_message, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        ((TextView) view.findViewById(R.id.dialogMessage)).setText(R.string.security_pin_changed);
        Button ok = view.findViewById(R.id.dialogButton);
        ok.setText(R.string.btn_ok);
        ok.setOnClickListener(new DismissAlertClickListener(this, dialog));
        dialog.setOnDismissListener(new ParentalSecurityDismissListener(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Building this dialog sets 2 even while the PIN dialog is still open, so the field holds
        // the dialog built last.
        openedDialog = 2;
        return dialog;
    }
}
