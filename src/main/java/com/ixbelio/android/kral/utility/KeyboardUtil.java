/*
 * Hides or shows the soft keyboard for the activity's focused view. The context must be an
 * Activity, and any exception, including a failed cast, is swallowed so the calls return silently.
 */
package com.ixbelio.android.kral.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
	public static void hide(Context context) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			View view = ((Activity) context).getCurrentFocus();
			// With nothing focused, a new unattached view supplies the window token passed to the
			// input method manager.
			if (view == null) {
				view = new View(context);
			}
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception ex) {
		}
	}

	public static void show(Context context) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Shows the keyboard for the focused view; a call while it is shown leaves it shown.
			inputMethodManager.showSoftInput(((Activity) context).getCurrentFocus(), InputMethodManager.SHOW_FORCED);
		} catch (Exception ecx) {
		}
	}

	public static void show(Context context, EditText editText) {
		editText.requestFocus();
		show(context);
	}
}
