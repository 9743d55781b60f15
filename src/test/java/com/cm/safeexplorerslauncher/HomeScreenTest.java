package com.cm.safeexplorerslauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cm.safeexplorerslauncher.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    @Test
    public void explore() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setFirstTime(app, false);
        AppSettings.savePin(app, "1234", "Pet?", "Rex");
        ActivityController<MainScreen> c = Robolectric.buildActivity(MainScreen.class).setup();
        MainScreen s = c.get();
        System.out.println("thread " + s.sunThread + " main " + s.mainLayout.getWidth() + "x" + s.mainLayout.getHeight());
        System.out.println("cards " + MainScreen.cardsLayout.getChildCount() + " w " + MainScreen.cardsLayout.getWidth());
        LinearLayout card = (LinearLayout) MainScreen.cardsLayout.getChildAt(0);
        FrameLayout fl = (FrameLayout) card.getChildAt(0);
        View img = fl.getChildAt(0);
        System.out.println("card " + card.getWidth() + "x" + card.getHeight() + " img " + img.getWidth() + "x" + img.getHeight());
        Bitmap b = img.getDrawingCache();
        System.out.println("cache " + b + " top " + Integer.toHexString(b.getPixel(10, 10)) + " bottom " + Integer.toHexString(b.getPixel(60, img.getHeight() - 20)));
        System.out.println("sun " + MainScreen.sunButton.getWidth() + " " + MainScreen.sunButton.getLayoutParams().width);
        c.windowFocusChanged(true);
        System.out.println("thread " + s.sunThread);
    }
}
