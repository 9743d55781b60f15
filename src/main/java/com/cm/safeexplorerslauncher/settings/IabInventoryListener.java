/*
 * Callback that receives a result and an inventory. While settings.premiumManager is set, it
 * either shows an error that includes the result or sets settings.isPremium by whether the
 * inventory returns an entry for "premium".
 */
package com.cm.safeexplorerslauncher.settings;

class IabInventoryListener implements a.b.a.a.b.i
{
    final ParentalSettings settings;

    IabInventoryListener (ParentalSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void a (a.b.a.a.b.j result, a.b.a.a.b.k inventory)
    {
        // With no premiumManager the callback does nothing, and isPremium keeps its previous
        // value.
        if (settings.premiumManager != null)
        {
            // Query failed
            if (result.c())
            {
                settings.showError ("Failed to query inventory: "
                        + result);
                return;
            }

            settings.isPremium = (inventory.a("premium") != null);
        }
    }
}
