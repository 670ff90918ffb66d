/*
 * Shows long toasts through Toasty in three styles: error, info and success. Each style tints the
 * toast with its own background color resource. The resource-id overloads resolve the string and
 * delegate to the String ones.
 */
package com.ixbelio.android.kral.view.widget;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixbelio.android.kral.R;

import es.dmoral.toasty.Toasty;

public abstract class Tost {
    public static void error(Context context, int resId) {
        error(context, context.getString(resId));
    }

    public static void info(Context context, int resId) {
        info(context, context.getString(resId));
    }

    public static void success(Context context, int resId) {
        success(context, context.getString(resId));
    }

    public static void error(Context context, String message) {
        // Arguments, in order: no icon, the resolved tint color, a long duration, the icon
        // disabled and tinting enabled.
        Toasty.custom(context, message, null,
                ContextCompat.getColor(context, R.color.toast_error_bg),
                Toast.LENGTH_LONG, false, true).show();
    }

    public static void info(Context context, String message) {
        Toasty.custom(context, message, null,
                ContextCompat.getColor(context, R.color.toast_info_bg),
                Toast.LENGTH_LONG, false, true).show();
    }

    public static void success(Context context, String message) {
        Toasty.custom(context, message, null,
                ContextCompat.getColor(context, R.color.toast_success_bg),
                Toast.LENGTH_LONG, false, true).show();
    }

}
