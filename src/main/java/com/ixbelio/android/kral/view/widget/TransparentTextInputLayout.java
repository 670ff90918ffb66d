/*
 * Keeps the edit text's background visually blank. After every drawable state change, and after
 * each setError call, it puts a transparent SRC_ATOP color filter over the background that the
 * superclass may have tinted.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.R;
import com.google.android.material.textfield.TextInputLayout;

public class TransparentTextInputLayout extends TextInputLayout {

    private Context context;

    public TransparentTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    protected void drawableStateChanged() {
        // The filter goes on after the superclass has updated the state, so it covers whatever
        // tint that update applied.
        super.drawableStateChanged();

        View editText = getEditText();
        if (editText != null) {
            // The background must be non-null. mutate() keeps the filter from reaching other views
            // that share the same drawable state.
            editText.getBackground().mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.transparent),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        // Setting or clearing an error can retint the background, so the filter is applied again
        // afterwards.
        super.setError(error);

        View editText = getEditText();
        if (editText != null) {
            editText.getBackground().mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.transparent),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }
}
