package es.dmoral.toasty;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastyTest {

    @Test
    public void showsTheMessageOnTheTintColour() {
        Toasty.custom(RuntimeEnvironment.getApplication(), "Saved", null, Color.GREEN,
                Toast.LENGTH_LONG, false, true).show();

        Toast toast = ShadowToast.getLatestToast();
        TextView view = (TextView) toast.getView();
        assertEquals("Saved", view.getText().toString());
        assertEquals(Color.GREEN, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}
