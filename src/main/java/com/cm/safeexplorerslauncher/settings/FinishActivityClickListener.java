/*
 * Click handler that finishes the ParentalSecuritySettings activity it was built with, which
 * closes that screen.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener
{
    ParentalSecuritySettings settings;

    FinishActivityClickListener(ParentalSecuritySettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick(View v)
    {
        settings.finish();
    }
}
