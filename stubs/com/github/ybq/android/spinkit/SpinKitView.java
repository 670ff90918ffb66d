package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.Circle;

/**
 * Stand-in for SpinKit's spinner view: an indeterminate ProgressBar that spins a Circle, in the
 * theme's accent colour until it is given another.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateDrawable(new Circle());
        // Ignores SpinKit_Style and SpinKit_Color in attrs, which SpinKit reads; here it is always
        // a Circle in the accent colour.
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        setColor(theme.getColor(0, Color.GRAY));
        theme.recycle();
    }

    public void setColor(int color) {
        Drawable drawable = getIndeterminateDrawable();
        if (drawable instanceof Circle) {
            ((Circle) drawable).setColor(color);
        }
    }
}
