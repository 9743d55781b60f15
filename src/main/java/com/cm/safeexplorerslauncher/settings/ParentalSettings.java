package com.cm.safeexplorerslauncher.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.WaitDialogFragment;

import java.util.Timer;

/**
 * Parental settings menu, opened from the home screen after the PIN: app control, browser and
 * time settings (premium features, bought through in-app billing), security settings, the store,
 * exit and close.
 */
public class ParentalSettings extends Activity
{
    /** The settings screen created last; listeners and ExitAppTouchListener reach it here. */
    public static ParentalSettings activeInstance;

    static final String PREMIUM_SKU = "premium";
    static final int PURCHASE_REQUEST = 10001;
    static final String STORE_APK_NAME = "safeexplorersstore.apk";
    /** How often the download progress is read, in milliseconds. */
    static final long DOWNLOAD_POLL_MS = 1000;

    // billing
    a.b.a.a.b.d premiumManager;
    boolean initialized;
    boolean isPremium;
    IabInventoryListener initListener;

    // store
    AlertDialog currentDialog;
    /** 0 when no dialog of this screen is open: 1 install manually, 2 download, 3 unknown sources. */
    int openDialog;
    boolean unknownSourcesPressed;
    AlertDialog.Builder downloadDialogBuilder;
    AlertDialog downloadDialog;
    ProgressBar downloadProgress;
    DownloadManager downloadManager;
    long downloadId = -1;
    Timer downloadTimer;
    Uri apkUri;

    public static void finishActivity ()
    {
        if (activeInstance != null)
            activeInstance.finish ();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.parental_settings);
        activeInstance = this;
        // a running time limit waits while a parent is here; the home screen resumes it
        if (ParentalTimerManager.isTimerRunning ())
            ParentalTimerManager.pauseTimer ();

        findViewById (R.id.btnAppControl).setOnTouchListener (new AppListTouchListener (this));
        findViewById (R.id.btnBrowserSettings).setOnTouchListener (new ParentalSettingsBrowserListener (this));
        findViewById (R.id.btnTimeSettings).setOnTouchListener (new ParentalSettingsTimeListener (this));
        findViewById (R.id.btnSecuritySettings).setOnTouchListener (new SecuritySettingsTouchListener (this));
        findViewById (R.id.btnStore).setOnClickListener (new LaunchSafeExplorersClickListener (this));
        findViewById (R.id.btnExit).setOnTouchListener (new ExitAppTouchListener (this));
        findViewById (R.id.btnClose).setOnTouchListener (new FinishOnTouchListener (this));

        // Billing: initialized turns true when setup succeeds; the inventory then sets isPremium.
        initListener = new IabInventoryListener (this);
        premiumManager = new a.b.a.a.b.d (this);
        WaitDialogFragment waitDialog = new WaitDialogFragment ();
        waitDialog.show (getFragmentManager (), "wait");
        premiumManager.a (new IabSetupFinishedListener (this, waitDialog));
    }

    @Override
    protected void onResume ()
    {
        super.onResume ();
        // Back from the security settings opened by the unknown-sources dialog: offer the
        // downloaded store again.
        if (unknownSourcesPressed)
        {
            unknownSourcesPressed = false;
            if (apkUri != null)
                installApk ();
        }
    }

    void purchasePremium ()
    {
        premiumManager.a (this, PREMIUM_SKU, PURCHASE_REQUEST, new IabPurchaseFinishedListener (this), "");
    }

    /**
     * Checks a purchase's signature against this app's licence key. No key ships with this
     * build, so no purchase passes.
     */
    boolean verifyLicense (a.b.a.a.b.l purchase)
    {
        return false;
    }

    void showError (String message)
    {
        createGenericDialog (message, getString (R.string.btn_ok)).show ();
    }

    void showMessage (String message)
    {
        View view = getLayoutInflater ().inflate (R.layout.dialog_parental_message, null);
        AlertDialog dialog = new AlertDialog.Builder (this).setView (view).create ();
        ((TextView) view.findViewById (R.id.dialogMessage)).setText (message);
        Button ok = view.findViewById (R.id.dialogButton);
        ok.setText (getString (R.string.btn_ok));
        ok.setOnClickListener (new PurchaseDialogDismissClickListener (this, dialog));
        dialog.setOnDismissListener (new PurchaseDialogDismissListener (this));
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.show ();
    }

    AlertDialog createGenericDialog (String message, String button)
    {
        View view = getLayoutInflater ().inflate (R.layout.dialog_parental_message, null);
        AlertDialog dialog = new AlertDialog.Builder (this).setView (view).create ();
        ((TextView) view.findViewById (R.id.dialogMessage)).setText (message);
        Button ok = view.findViewById (R.id.dialogButton);
        ok.setText (button);
        ok.setOnClickListener (new InfoDialogDismissClickListener (this, dialog));
        dialog.setOnDismissListener (new FlagClearDismissListener (this));
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return dialog;
    }

    /** Offers premium: Buy runs the purchase, the other button closes. */
    AlertDialog createPremiumFeatureDialog ()
    {
        View view = getLayoutInflater ().inflate (R.layout.dialog_parental_choice, null);
        AlertDialog dialog = new AlertDialog.Builder (this).setView (view).create ();
        ((TextView) view.findViewById (R.id.dialogMessage)).setText (R.string.parental_premium_feature);
        Button buy = view.findViewById (R.id.dialogConfirm);
        buy.setText (R.string.parental_premium_buy);
        buy.setOnClickListener (new TimeDialogConfirmClickListener (this, dialog));
        Button cancel = view.findViewById (R.id.dialogCancel);
        cancel.setText (R.string.parental_not_now);
        cancel.setOnClickListener (new TimeDialogDismissClickListener (this, dialog));
        dialog.setOnDismissListener (new TimeDialogDismissListener (this));
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return dialog;
    }

    /** The store app is not installed: offers to download its package. */
    AlertDialog createInstallManuallyDialog ()
    {
        View view = getLayoutInflater ().inflate (R.layout.dialog_parental_choice, null);
        AlertDialog dialog = new AlertDialog.Builder (this).setView (view).create ();
        ((TextView) view.findViewById (R.id.dialogMessage)).setText (R.string.parental_store_install_manually);
        Button download = view.findViewById (R.id.dialogConfirm);
        download.setText (R.string.parental_store_download);
        download.setOnClickListener (new DownloadApkClickListener (this, dialog));
        Button cancel = view.findViewById (R.id.dialogCancel);
        cancel.setText (R.string.parental_cancel);
        cancel.setOnClickListener (new DownloadDialogDismissClickListener (this, dialog));
        dialog.setOnDismissListener (new DownloadDialogDismissListener (this));
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        openDialog = 1;
        return dialog;
    }

    /** Builds the download progress dialog; DownloadApkClickListener shows it. */
    void initDownloadDialog ()
    {
        View view = getLayoutInflater ().inflate (R.layout.dialog_download, null);
        downloadProgress = view.findViewById (R.id.downloadProgress);
        downloadProgress.setMax (100);
        downloadProgress.setProgress (0);
        downloadDialogBuilder = new AlertDialog.Builder (this)
                .setView (view)
                .setCancelable (false)
                .setOnDismissListener (new DownloadDialogDismissListener (this));
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        openDialog = 2;
    }

    /**
     * Downloads the store package with the system DownloadManager; a timer task reads the
     * progress into the download dialog and installs the package when it is complete.
     */
    void startDownload (String url)
    {
        downloadManager = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request (Uri.parse (url));
        request.setTitle (getString (R.string.parental_store_downloading));
        request.setMimeType ("application/vnd.android.package-archive");
        request.setDestinationInExternalFilesDir (this, Environment.DIRECTORY_DOWNLOADS, STORE_APK_NAME);
        apkUri = null;
        downloadId = downloadManager.enqueue (request);
        downloadTimer = new Timer ();
        downloadTimer.schedule (new ApkDownloadProgressTask (this, downloadTimer), DOWNLOAD_POLL_MS, DOWNLOAD_POLL_MS);
    }

    /**
     * Offers the downloaded package to the system installer, or, while installing from
     * unknown sources is not allowed, shows the dialog leading to the security settings. May run
     * on the download timer's thread.
     */
    void installApk ()
    {
        if (unknownSourcesAllowed ())
        {
            Intent install = new Intent (Intent.ACTION_VIEW);
            install.setDataAndType (apkUri, "application/vnd.android.package-archive");
            install.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity (install);
        }
        else
        {
            runOnUiThread (new UnknownSourcesDialogRunnable (this));
        }
    }

    boolean unknownSourcesAllowed ()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return getPackageManager ().canRequestPackageInstalls ();
        return Settings.Secure.getInt (getContentResolver (), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }

    /** Asks to allow unknown sources; its button opens the system security settings. */
    AlertDialog createUnknownSourcesDialog ()
    {
        View view = getLayoutInflater ().inflate (R.layout.dialog_parental_message, null);
        AlertDialog dialog = new AlertDialog.Builder (this).setView (view).create ();
        ((TextView) view.findViewById (R.id.dialogMessage)).setText (R.string.parental_unknown_sources);
        Button open = view.findViewById (R.id.dialogButton);
        open.setText (R.string.parental_open_security_settings);
        open.setOnClickListener (new SecuritySettingsClickListener (this, dialog));
        dialog.setOnDismissListener (new ParentalSettingsDismissListener (this));
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        openDialog = 3;
        return dialog;
    }
}
