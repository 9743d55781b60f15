package com.cm.safeexplorerslauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.Wizzard.FirstTimeScreen;
import com.cm.safeexplorerslauncher.apps.AppInfo;
import com.cm.safeexplorerslauncher.apps.AppRegistry;
import com.cm.safeexplorerslauncher.drawer.DrawerFavorites;
import com.cm.safeexplorerslauncher.lockscreen.LockScreenService;
import com.cm.safeexplorerslauncher.settings.AppSettings;
import com.cm.safeexplorerslauncher.settings.KidsSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;
import com.cm.safeexplorerslauncher.touch.BrowserTouchListener;
import com.cm.safeexplorerslauncher.touch.LauncherTouchListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The launcher's home screen: one card per card app over a sky whose sun or moon follows the time
 * of day, the kids drawer, favourites and wallpaper buttons, and the settings button behind the
 * parental PIN. A first run opens the setup wizard instead.
 */
public class MainScreen extends Activity {

    public static MainScreen instance;
    public static Context context;
    // edit mode shows the remove buttons of the cards
    public static boolean editMode = false;
    public static LinearLayout cardsLayout;
    public static ImageButton sunButton;
    // starts and stops the slide lock service
    public static Intent lockServiceIntent;

    FrameLayout mainLayout;
    ImageButton balloonButton;
    ImageView currentTimeImage;
    TextView hoursText;
    AlertDialog pinDialog;
    AlertDialog pinRecoveryDialog;
    AlertDialog changePinDialog;
    EditText recoveryAnswerField;
    TextView recoveryHintText;
    EditText newPinField;
    EditText confirmPinField;
    boolean pinChanged;
    // wrong PINs entered in the PIN dialog
    int failedAttempts;
    // balloon clicks since the last wobble
    int balloonClicks;
    // set while the balloon wobbles
    boolean wobbling;
    SunPositionThread sunThread;
    EmptyMessageHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the first run goes through the setup wizard, which comes back here when done
        if (AppSettings.isFirstTime(this)) {
            startActivity(new Intent(this, FirstTimeScreen.class));
            finish();
            return;
        }

        instance = this;
        context = this;
        editMode = false;
        setContentView(R.layout.activity_main_screen);

        AppRegistry.init(this, getPackageName());
        handler = new EmptyMessageHandler(this);
        handler.post(new MainScreenRunnable(this));

        mainLayout = findViewById(R.id.home_main);
        sunButton = findViewById(R.id.home_sun);
        cardsLayout = findViewById(R.id.home_cards);
        currentTimeImage = findViewById(R.id.home_time_image);
        hoursText = findViewById(R.id.home_hours);
        balloonButton = findViewById(R.id.home_balloon);

        // a double tap beside the cards leaves edit mode
        cardsLayout.setOnTouchListener(new DoubleTapTouchListener(this));
        // the time shown over the cards takes the touches that land on it
        currentTimeImage.setOnTouchListener(new ConsumeTouchListener(this));
        balloonButton.setOnClickListener(new WobbleOnClickListener(this));
        findViewById(R.id.home_drawer).setOnTouchListener(new DrawerButtonTouchListener(this));
        findViewById(R.id.home_settings).setOnTouchListener(new SettingsButtonTouchListener(this));
        findViewById(R.id.home_favorites).setOnClickListener(new StartActivityClickListener(this,
                new Intent(getApplicationContext(), DrawerFavorites.class)));
        findViewById(R.id.home_kids_settings).setOnClickListener(new StartActivityClickListener(this,
                new Intent(getApplicationContext(), KidsSettings.class)));

        // the slide lock service watches the screen going off
        lockServiceIntent = new Intent(getApplicationContext(), LockScreenService.class);
        startService(lockServiceIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // nothing was built when onCreate handed over to the setup wizard
        if (mainLayout == null)
            return;
        instance = this;
        context = this;

        // favourites and app control change the card list while this screen is away
        showCards();

        // parental timer: a timer started in the settings runs while the child is here
        ParentalTimerManager.init(getApplicationContext());
        if (ParentalTimerManager.isDaily() && ParentalTimerManager.isNewDay()) {
            // a daily limit starts again in full on a new day
            ParentalTimerManager.setServiceEnabled(false);
            ParentalTimerManager.clearPauseState();
            ParentalTimerManager.restoreSavedTimer();
            ParentalTimerManager.saveLastDate();
        } else if (ParentalTimerManager.isPaused()) {
            ParentalTimerManager.resumeTimer();
        }
        // while the time is up the child is sent back to the lock
        if (AppSettings.isServiceEnabled(this))
            startActivity(new Intent(getApplicationContext(), LockScreen.class));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mainLayout != null) {
            // the sun's arc spans the laid out screen
            if (sunThread == null) {
                sunThread = new SunPositionThread(this, mainLayout.getWidth(), mainLayout.getHeight());
                sunThread.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mainLayout == null)
            return;
        AppRegistry.saveCardApps();
        AppRegistry.saveChildApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sunThread != null)
            sunThread.interrupt();
    }

    /**
     * Builds one card per card app. The browser entry opens the built-in browser, other cards
     * their app.
     */
    void showCards() {
        editMode = false;
        cardsLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < AppRegistry.getCardAppCount(); i++) {
            AppInfo app = AppRegistry.getCardApp(i);
            LinearLayout card = (LinearLayout) inflater.inflate(R.layout.home_card, cardsLayout, false);
            FrameLayout frame = (FrameLayout) card.getChildAt(0);
            ImageView cardImage = (ImageView) frame.getChildAt(0);
            ((ImageView) frame.getChildAt(1)).setImageDrawable(app.getIcon());
            frame.getChildAt(2).setOnClickListener(new RemoveItemClickListener(this));
            ((TextView) frame.getChildAt(3)).setText(app.getLabel());

            // the touch listeners read the card's pixels to let the sky through
            cardImage.setDrawingCacheEnabled(true);
            if (app.getPackageName().equals("integrated") && app.getLabel().equals(AppRegistry.browserLabels[0]))
                cardImage.setOnTouchListener(new BrowserTouchListener(this, i));
            else
                cardImage.setOnTouchListener(new LauncherTouchListener(this, i));
            cardImage.setOnLongClickListener(new ToggleLockLongClickListener(this));
            cardsLayout.addView(card);
        }
    }

    void enterEditMode() {
        editMode = true;
        Animation wobble = AnimationUtils.loadAnimation(this, R.anim.home_card_wobble);
        for (int i = 0; i < cardsLayout.getChildCount(); i++) {
            LinearLayout card = (LinearLayout) cardsLayout.getChildAt(i);
            ((FrameLayout) card.getChildAt(0)).getChildAt(2).setVisibility(View.VISIBLE);
            card.startAnimation(wobble);
        }
    }

    void exitEditMode() {
        editMode = false;
        for (int i = 0; i < cardsLayout.getChildCount(); i++) {
            LinearLayout card = (LinearLayout) cardsLayout.getChildAt(i);
            ((FrameLayout) card.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            card.clearAnimation();
        }
    }

    public static void setMainBackground(Drawable background) {
        if (instance != null && instance.mainLayout != null)
            instance.mainLayout.setBackground(background);
    }

    /**
     * A point (screen coordinates) on the sun shows the time; it hides again 2 s later.
     */
    public static void clickSunIfHit(float x, float y) {
        int[] location = new int[2];
        sunButton.getLocationOnScreen(location);
        if (x >= location[0] && x < location[0] + sunButton.getWidth()
                && y >= location[1] && y < location[1] + sunButton.getHeight()) {
            instance.hoursText.setText(new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(Calendar.getInstance().getTime()));
            instance.currentTimeImage.setVisibility(View.VISIBLE);
            instance.hoursText.setVisibility(View.VISIBLE);
            new Thread(new DelayedHideRunnable(instance)).start();
        }
    }

    public static void finishMainScreen() {
        if (instance != null)
            instance.finish();
    }

    /**
     * Removes the card app with this label and its card.
     */
    public static void removeCardByTitle(String title) {
        if (AppRegistry.cardApps != null)
            AppRegistry.removeCardApp(title);
        if (cardsLayout == null)
            return;
        for (int i = 0; i < cardsLayout.getChildCount(); i++) {
            LinearLayout card = (LinearLayout) cardsLayout.getChildAt(i);
            TextView label = (TextView) ((FrameLayout) card.getChildAt(0)).getChildAt(3);
            if (label.getText().toString().equals(title)) {
                card.clearAnimation();
                cardsLayout.removeView(card);
                break;
            }
        }
    }

    /**
     * The PIN dialog of the settings button, with its recovery and change-PIN dialogs. The screen
     * stays on while it is open.
     */
    AlertDialog createPinDialog() {
        View view = getLayoutInflater().inflate(R.layout.home_dialog_pin, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        EditText input = view.findViewById(R.id.home_pin_input);
        TextView errorLabel = view.findViewById(R.id.home_pin_error);
        TextView hintView = view.findViewById(R.id.home_pin_hint);
        TextView forgotButton = view.findViewById(R.id.home_pin_forgot);
        view.findViewById(R.id.home_pin_ok).setOnClickListener(
                new ParentalPinClickListener(this, input, dialog, hintView, forgotButton, errorLabel));
        input.setOnEditorActionListener(
                new ParentalPinEditorActionListener(this, input, dialog, hintView, forgotButton, errorLabel));
        view.findViewById(R.id.home_pin_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.setOnDismissListener(new LockDialogDismissListener(this));

        pinRecoveryDialog = createRecoveryDialog();
        changePinDialog = createChangePinDialog();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return dialog;
    }

    private AlertDialog createRecoveryDialog() {
        View view = getLayoutInflater().inflate(R.layout.home_dialog_recovery, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        ((TextView) view.findViewById(R.id.home_recovery_question)).setText(AppSettings.getRecoveryQuestion(this));
        recoveryAnswerField = view.findViewById(R.id.home_recovery_answer);
        recoveryHintText = view.findViewById(R.id.home_recovery_wrong);
        view.findViewById(R.id.home_recovery_ok).setOnClickListener(new MainCheckPasswordClickListener(this));
        view.findViewById(R.id.home_recovery_cancel).setOnClickListener(new DismissDialogsClickListener(this));
        return dialog;
    }

    private AlertDialog createChangePinDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_security_pin, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        newPinField = view.findViewById(R.id.pinEdit);
        confirmPinField = view.findViewById(R.id.pinConfirmEdit);
        view.findViewById(R.id.btnSavePin).setOnClickListener(new SetPasswordClickListener(this));
        view.findViewById(R.id.btnCancelPin).setOnClickListener(new CloseDialogsClickListener(this));
        return dialog;
    }

    /**
     * Tells that the PIN was changed; closing it closes the other PIN dialogs.
     */
    AlertDialog createPinSuccessDialog() {
        View view = getLayoutInflater().inflate(R.layout.home_dialog_success, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        view.findViewById(R.id.home_success_ok).setOnClickListener(new DismissAlertClickListener(this, dialog));
        dialog.setOnDismissListener(new MainDialogDismissListener(this));
        return dialog;
    }
}
