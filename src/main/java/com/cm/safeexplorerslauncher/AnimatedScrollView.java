package com.cm.safeexplorerslauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontally scrolling row that holds the home screen cards (also shown, animated, by the
 * tutorial).
 */
public class AnimatedScrollView extends HorizontalScrollView {

    public AnimatedScrollView(Context context) {
        super(context);
    }

    public AnimatedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
