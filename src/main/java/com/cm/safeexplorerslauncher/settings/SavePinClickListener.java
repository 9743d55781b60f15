/*
 * Checks the PIN fields in order: the two entries must match, the PIN must not be empty, and it
 * must have at least four characters. The first failure shows a toast. A valid PIN is saved
 * through AppSettings.savePin, with the current recovery question and answer read back and passed
 * along, and then a success dialog is created and shown.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.View;
import android.widget.Toast;

import com.cm.safeexplorerslauncher.R;

class SavePinClickListener implements View.OnClickListener
{
    ParentalSecuritySettings settings;

    SavePinClickListener(ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        if(!settings.pinEdit.getText().toString().equals(settings.pinConfirmEdit.getText().toString())){
            Toast.makeText(settings.context, settings.getResources().getString(R.string.toast_pinNotConfirm), Toast.LENGTH_SHORT).show();
        }else if(settings.pinEdit.getText().toString().isEmpty()){
            Toast.makeText(settings.context, settings.getResources().getString(R.string.toast_emptypass), Toast.LENGTH_SHORT).show();
        }else if(settings.pinEdit.getText().toString().length() < 4){
            Toast.makeText(settings.context, settings.getResources().getString(R.string.toast_shortpass), Toast.LENGTH_SHORT).show();
        }else{
            AppSettings.savePin(settings, settings.pinEdit.getText().toString(), AppSettings.getRecoveryQuestion(settings), AppSettings.getRecoveryAnswer(settings));
            settings.pinSuccessDialog = settings.createPinSuccessDialog();
            settings.pinSuccessDialog.show();
        }
    }
}
