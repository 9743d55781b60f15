/*
 * Setup callback that first closes the wait dialog, if one was given. When the result's b() is
 * true and premiumManager exists, it marks settings.initialized and calls premiumManager.a with
 * settings.initListener. Otherwise it shows the iab_problem string as an error.
 */
package com.cm.safeexplorerslauncher.settings;

import com.cm.safeexplorerslauncher.R;
import com.cm.safeexplorerslauncher.WaitDialogFragment;

class IabSetupFinishedListener implements a.b.a.a.b.h
{
    final ParentalSettings settings;
    final WaitDialogFragment dialog;

    IabSetupFinishedListener (ParentalSettings settings, WaitDialogFragment dialog)
    {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void a (a.b.a.a.b.j result)
    {
        // The dialog may be null. dismissAllowingStateLoss lets it close even if the activity's
        // state has already been saved.
        if (dialog != null)
            dialog.dismissAllowingStateLoss ();
        if (result.b ())
        {
            if (settings.premiumManager != null)
            {
                // initialized is set only when premiumManager is non-null, and before the
                // follow-up call is made.
                settings.initialized = true;
                settings.premiumManager.a (settings.initListener);
            }
        }
        else
        {
            settings.getString (R.string.problem_setting_iab);
            settings.showError (settings.getString (R.string.iab_problem));
        }
    }
}
