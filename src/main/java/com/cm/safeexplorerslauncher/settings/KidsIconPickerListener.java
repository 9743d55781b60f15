package com.cm.safeexplorerslauncher.settings;

import android.view.View;
import android.widget.ImageView;

import com.cm.safeexplorerslauncher.MainScreen;

/**
 * Click handler for the images in the KidsSettings background picker dialog.
 */
class KidsIconPickerListener implements View.OnClickListener {

    //KidsSettings instance for dismissing the background picker dialog
    final KidsSettings settings;

    //Constructor required for passing instance of KidsSettings
    KidsIconPickerListener(KidsSettings settings){
        this.settings = settings;
    }

    //Sets the clicked image as main background and closes the dialog
    @Override
    public void onClick(View v) {
        //We know v is ImageView so no exception should be thrown at this point
        ImageView selectedImage = (ImageView) v;
        // The background is set before the dialog is dismissed.
        MainScreen.setMainBackground(selectedImage.getDrawable());
        settings.bgDialog.dismiss();
    }
}
