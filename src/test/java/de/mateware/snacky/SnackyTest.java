package de.mateware.snacky;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnackyTest {

    @Test
    public void buildsASnackbarInTheGivenColoursAndActionSize() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        Snackbar snackbar = Snacky.builder().setActivity(activity).setDuration(Snackbar.LENGTH_SHORT)
                .setBackgroundColor(Color.RED).setTextColor(Color.WHITE).setActionTextColor(Color.YELLOW)
                .setActionTextSize(TypedValue.COMPLEX_UNIT_PX, 30).build();

        View view = snackbar.getView();
        TextView action = view.findViewById(R.id.snackbar_action);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 60);
        Bitmap bitmap = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(150, 3));
        assertEquals(Color.WHITE, ((TextView) view.findViewById(R.id.snackbar_text)).getCurrentTextColor());
        assertEquals(Color.YELLOW, action.getCurrentTextColor());
        assertEquals(30f, action.getTextSize(), 0.01f);
    }
}
