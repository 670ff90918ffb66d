package com.github.ybq.android.spinkit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinKitViewTest {

    @Test
    public void spinsItsDotsInTheGivenColour() {
        SpinKitView spinner = new SpinKitView(RuntimeEnvironment.getApplication());
        spinner.setColor(Color.RED);

        Drawable circle = spinner.getIndeterminateDrawable();
        circle.setBounds(0, 0, 60, 60);
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));

        // The leading dot sits at the top of the ring.
        assertEquals(Color.RED, bitmap.getPixel(30, 5));
    }
}
