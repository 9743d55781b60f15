package com.cm.safeexplorerslauncher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.safeexplorerslauncher.apps.AppRegistry;

// remove icon in edit mode listener
class RemoveItemClickListener implements View.OnClickListener {
    final MainScreen screen;

    RemoveItemClickListener(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * The button's parent FrameLayout must hold the app name TextView at child index 3. Its own
     * parent LinearLayout is the card that gets removed.
     */
    @Override
    public void onClick(View v) {
        // get the card frame
        FrameLayout parent = (FrameLayout) v.getParent();
        // remove the card app named by the frame's label
        AppRegistry.removeCardApp(((TextView)parent.getChildAt(3)).getText().toString());
        // the card that holds the frame
        LinearLayout card = (LinearLayout) parent.getParent();
        // clear and remove card layout from cards layout
        card.clearAnimation();
        MainScreen.cardsLayout.removeView(card);
    }
}
