/*
 * Shows colored snackbars in three styles, error, info and success, through the Snacky builder.
 * Each style has overloads that take a string resource id or a String, with or without an action.
 * The resource-id overloads resolve the strings and delegate, the short overloads use no action
 * and the long duration, and every path ends in showSnackbar, which builds, shows and returns the
 * snackbar.
 */
package com.ixbelio.android.kral.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.R;
import com.google.android.material.snackbar.Snackbar;

import de.mateware.snacky.Snacky;

public abstract class Snack {
    /**
     * These map the Snackbar length constants, so callers can pass them as the duration argument.
     */
    public static final int DEFAULT_DURATION = Snackbar.LENGTH_LONG;
    public static final int INDEFINITE_DURATION = Snackbar.LENGTH_INDEFINITE;
    public static final int SHORT_DURATION = Snackbar.LENGTH_SHORT;

    /**
     * The three color arguments are color resource ids, resolved here against the activity. The
     * action text size is read as a pixel dimension and applied in pixels, so it is not scaled a
     * second time.
     */
    private static Snackbar showSnackbar(Activity activity, String message, String actionText,
                                         View.OnClickListener listener, int duration,
                                         int backgroundColor, int actionColor, int textColor) {
        Snackbar snackbar = Snacky.builder()
                .setActivity(activity)
                .setDuration(duration)
                .setBackgroundColor(ContextCompat.getColor(activity, backgroundColor))
                .setActionTextColor(ContextCompat.getColor(activity, actionColor))
                .setTextColor(ContextCompat.getColor(activity, textColor))
                .setActionTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.medium_text_size))
                .build();
        // The message is set after build() on the returned Snackbar instance.
        snackbar.setText(message);

        // A null or empty actionText adds no action, which is the case for the short overloads
        // that pass null.
        if (!TextUtils.isEmpty(actionText)) {
            snackbar.setAction(actionText, listener);
        }

        // Shown before it is returned, so callers get a snackbar that is already visible and can,
        // for example, dismiss it.
        snackbar.show();

        return snackbar;
    }

    public static Snackbar error(Activity activity, @StringRes int messageResId) {
        return error(activity, activity.getString(messageResId));
    }

    public static Snackbar info(Activity activity, @StringRes int messageResId) {
        return info(activity, activity.getString(messageResId));
    }

    public static Snackbar success(Activity activity, @StringRes int messageResId) {
        return success(activity, activity.getString(messageResId));
    }

    public static Snackbar error(Activity activity, String message) {
        return error(activity, message, null, null, DEFAULT_DURATION);
    }

    public static Snackbar info(Activity activity, String message) {
        return info(activity, message, null, null, DEFAULT_DURATION);
    }

    public static Snackbar success(Activity activity, String message) {
        return success(activity, message, null, null, DEFAULT_DURATION);
    }

    public static Snackbar error(Activity activity, @StringRes int messageResId,
                                 @StringRes int actionResId,
                                 View.OnClickListener listener, int duration) {
        // Both the message and the action id are resolved. The action string is used only if it is
        // not empty.
        return error(activity, activity.getString(messageResId), activity.getString(actionResId),
                listener, duration);
    }

    public static Snackbar info(Activity activity, @StringRes int messageResId,
                                @StringRes int actionResId,
                                View.OnClickListener listener, int duration) {
        return info(activity, activity.getString(messageResId), activity.getString(actionResId),
                listener, duration);
    }

    public static Snackbar success(Activity activity, @StringRes int messageResId,
                                   @StringRes int actionResId,
                                   View.OnClickListener listener, int duration) {
        return success(activity, activity.getString(messageResId), activity.getString(actionResId),
                listener, duration);
    }

    public static Snackbar error(Activity activity, String message, String actionText,
                                 View.OnClickListener listener, int duration) {
        return showSnackbar(activity, message, actionText, listener, duration, R.color.snackbar_error_bg,
                R.color.snackbar_error_action, R.color.snackbar_error_text);
    }

    public static Snackbar info(Activity activity, String message, String actionText,
                                View.OnClickListener listener, int duration) {
        return showSnackbar(activity, message, actionText, listener, duration, R.color.snackbar_info_bg,
                R.color.snackbar_info_action, R.color.snackbar_info_text);
    }

    public static Snackbar success(Activity activity, String message, String actionText,
                                   View.OnClickListener listener, int duration) {
        return showSnackbar(activity, message, actionText, listener, duration, R.color.snackbar_success_bg,
                R.color.snackbar_success_action, R.color.snackbar_success_text);
    }
}
