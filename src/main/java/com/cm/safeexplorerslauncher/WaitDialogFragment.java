/*
 * Dialog fragment that shows a please-wait progress dialog, which a touch outside it does not
 * cancel. setRetainInstance keeps the fragment across configuration changes such as rotation.
 */
package com.cm.safeexplorerslauncher;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

// a simple wait dialog
public class WaitDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCanceledOnTouchOutside(false);
        setRetainInstance(true);
        return dialog;
    }
}
