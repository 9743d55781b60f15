/*
 * Purchase-finished callback that, while settings.premiumManager is set, updates
 * settings.isPremium from the result and purchase. An error result sets premium only when its text
 * contains "Already Owned" and its a() text lacks "User cancelled". A purchase that fails
 * settings.verifyLicense shows an error. A verified purchase whose b() equals "premium" shows the
 * success message and repeats the inventory request. In every other case nothing changes.
 */
package com.cm.safeexplorerslauncher.settings;

import com.cm.safeexplorerslauncher.R;

class IabPurchaseFinishedListener implements a.b.a.a.b.g
{
    final ParentalSettings settings;

    IabPurchaseFinishedListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void a (a.b.a.a.b.j result, a.b.a.a.b.l purchase)
    {
        if (settings.premiumManager != null)
        {
            if (result.c())
            {
                // Error condition
                if (!result.a ().contains ("User cancelled"))
                if (result.toString ().contains ("Already Owned"))
                    settings.isPremium = true;
            }

            else if (!settings.verifyLicense(purchase))
            {
                // Invalid license
                settings.showError ("Error purchasing. Authenticity verification failed.");
            }

            else if (purchase.b().equals("premium"))
            {
                // Purchase successful
                String message = settings.getString (R.string.upgrade_success);
                settings.showMessage (message);
                // This is the same premiumManager.a call with settings.initListener that
                // IabSetupFinishedListener makes after a successful setup.
                settings.premiumManager.a (settings.initListener);
                settings.isPremium = true;
            }
        }
    }
}
