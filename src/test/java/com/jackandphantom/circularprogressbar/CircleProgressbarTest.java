package com.jackandphantom.circularprogressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressbarTest {

    @Test
    public void animatesTheArcToHalfTheRing() {
        CircleProgressbar progressbar = new CircleProgressbar(RuntimeEnvironment.getApplication());
        progressbar.layout(0, 0, 100, 100);

        progressbar.setProgressWithAnimation(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        progressbar.draw(new Canvas(bitmap));
        // Clockwise from the top, half the ring is the right side: filled there, bare on the left.
        assertNotEquals(Color.LTGRAY, bitmap.getPixel(97, 50));
        assertEquals(0xFF, Color.alpha(bitmap.getPixel(97, 50)));
        assertEquals(Color.LTGRAY, bitmap.getPixel(3, 50));
    }
}
