/*
 * On every click, builds a fresh background dialog through KidsSettings.createBgDialog, stores it
 * in bgDialog, shows it and refreshes the image container's drawable state.
 */
package com.cm.safeexplorerslauncher.settings;

import android.view.View;

class KidsDialogClickListener implements View.OnClickListener
{
    final KidsSettings settings;

    KidsDialogClickListener (KidsSettings settings)
    {
        this.settings = settings;
    }

    @Override
    public void onClick (View view)
    {
        settings.bgDialog = settings.createBgDialog ();
        settings.bgDialog.show ();
        settings.imageContainer.refreshDrawableState ();
    }
}
