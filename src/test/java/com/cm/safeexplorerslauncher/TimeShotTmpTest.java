package com.cm.safeexplorerslauncher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.cm.safeexplorerslauncher.settings.ParentalTimeSettings;
import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;
import com.cm.safeexplorerslauncher.settings.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeShotTmpTest {
    static void shot(Activity a, String f) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(),1), Math.max(v.getHeight(),1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        ParentalTimerManager.init(RuntimeEnvironment.getApplication());
        AppSettings.savePin(RuntimeEnvironment.getApplication(), "1234", "Pet?", "Rex");
        LockScreen l = Robolectric.buildActivity(LockScreen.class).setup().get();
        for (int i = 0; i < 4; i++) { l.pinField.setText("1"); l.findViewById(R.id.lock_ok).performClick(); }
        shot(l, "/tmp/time-lock.png");
        Activity s = Robolectric.buildActivity(ParentalTimeSettings.class).setup().get();
        ((android.widget.CompoundButton) s.findViewById(R.id.swt_time_enable)).setChecked(true);
        shot(s, "/tmp/time-settings.png");
    }
}
