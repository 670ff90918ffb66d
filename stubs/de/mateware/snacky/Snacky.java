/*
 * Chained setters only store options, and build() applies the set ones to a new Snackbar on the
 * activity's content view.
 */
package de.mateware.snacky;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Stand-in for Snacky: a builder that makes a Material Snackbar on the activity's content, in the
 * given duration and colours and with the given action text size.
 */
public class Snacky {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private int duration = Snackbar.LENGTH_LONG;
        private Integer backgroundColor;
        private Integer actionTextColor;
        private Integer textColor;
        private int actionTextSizeUnit;
        private float actionTextSize;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setActionTextColor(int color) {
            this.actionTextColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setActionTextSize(int unit, float size) {
            this.actionTextSizeUnit = unit;
            this.actionTextSize = size;
            return this;
        }

        public Snackbar build() {
            View content = activity.findViewById(android.R.id.content);
            // The message is always empty here, because this stub has no setText, unlike Snacky,
            // whose builder takes the text to show.
            Snackbar snackbar = Snackbar.make(content, "", duration);
            View view = snackbar.getView();
            if (backgroundColor != null) {
                view.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            }
            if (actionTextColor != null) {
                snackbar.setActionTextColor(actionTextColor);
            }
            if (textColor != null) {
                ((TextView) view.findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(textColor);
            }
            if (actionTextSize > 0) {
                ((TextView) view.findViewById(com.google.android.material.R.id.snackbar_action))
                        .setTextSize(actionTextSizeUnit, actionTextSize);
            }
            return snackbar;
        }
    }
}
