package com.cm.safeexplorerslauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.settings.AppSettings;

/**
 * The PIN lock shown while the parental time is used up. The right PIN unlocks it; after repeated
 * wrong PINs the security question leads to a new PIN, which also ends the lock.
 */
public class LockScreen extends Activity {

    Context context;

    EditText pinField;
    TextView errorLabel;
    TextView hintView;
    TextView forgotButton;
    // wrong PINs counted so far
    int failedAttempts = 0;
    boolean pinChanged = false;

    // pin recovery dialog
    AlertDialog recoveryDialog;
    EditText recoveryAnswerField;
    TextView recoveryHintText;

    // change pin dialog
    AlertDialog changePinDialog;
    EditText newPinField;
    EditText confirmPinField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        context = this;

        pinField = findViewById(R.id.lock_pin);
        errorLabel = findViewById(R.id.lock_error);
        hintView = findViewById(R.id.lock_hint);
        forgotButton = findViewById(R.id.lock_forgot);
        Button okButton = findViewById(R.id.lock_ok);
        okButton.setOnClickListener(new PinCheckClickListener(this));

        createRecoveryDialog();
        createChangePinDialog();
    }

    // Back does not leave the lock
    @Override
    public void onBackPressed() {
    }

    /**
     * Asks the stored security question.
     */
    private void createRecoveryDialog() {
        View view = getLayoutInflater().inflate(R.layout.home_dialog_recovery, null);
        TextView question = view.findViewById(R.id.home_recovery_question);
        question.setText(AppSettings.getRecoveryQuestion(context));
        recoveryAnswerField = view.findViewById(R.id.home_recovery_answer);
        recoveryHintText = view.findViewById(R.id.home_recovery_wrong);
        view.findViewById(R.id.home_recovery_ok).setOnClickListener(new LockCheckPasswordClickListener(this));
        view.findViewById(R.id.home_recovery_cancel).setOnClickListener(new DismissClickListener(this));
        recoveryDialog = new AlertDialog.Builder(this).setView(view).create();
    }

    private void createChangePinDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_lock_new_pin, null);
        newPinField = view.findViewById(R.id.lock_new_pin);
        confirmPinField = view.findViewById(R.id.lock_confirm_pin);
        view.findViewById(R.id.lock_new_pin_ok).setOnClickListener(new SetPinClickListener(this));
        changePinDialog = new AlertDialog.Builder(this).setView(view).create();
    }

    /**
     * Tells that the PIN was changed; its button ends the lock.
     */
    AlertDialog createPinSuccessDialog() {
        View view = getLayoutInflater().inflate(R.layout.home_dialog_success, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        view.findViewById(R.id.home_success_ok).setOnClickListener(new ExitLockClickListener(this, dialog));
        return dialog;
    }
}
