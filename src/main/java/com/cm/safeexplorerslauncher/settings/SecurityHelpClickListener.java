/*
 * Click handler that calls the static ParentalSecuritySettings.showHomeChooser with the clicked
 * view's context.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.View;

class SecurityHelpClickListener implements View.OnClickListener
{
    final ParentalSecuritySettings settings;

    SecurityHelpClickListener(ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        ParentalSecuritySettings.showHomeChooser(v.getContext());
    }
}
