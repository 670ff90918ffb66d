/*
 * Builds a Toast from one padded TextView with an optional leading icon.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for Toasty: a Toast whose view is the message in white on a rounded box of the given
 * colour, with the icon before it when asked for.
 */
public class Toasty {

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(2 * padding, padding, 2 * padding, padding);
        if (withIcon && icon != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            text.setCompoundDrawablePadding(padding);
        }

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        // Without tinting, this stub paints a dark grey box, whereas Toasty keeps its own untinted
        // frame drawable.
        background.setColor(shouldTint ? tintColor : Color.DKGRAY);
        text.setBackground(background);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }
}
