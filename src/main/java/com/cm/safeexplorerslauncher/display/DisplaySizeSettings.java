package com.cm.safeexplorerslauncher.display;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The screen size class of the device.
 */
public class DisplaySizeSettings {

    /**
     * Returns one of the literals "small", "normal", "large", "xlarge" ("undefined" when the
     * configuration names no size), so callers may compare the result with ==.
     */
    public static String getDisplaySize(Context context) {
        switch (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }
}
