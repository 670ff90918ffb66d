/*
 * Checks input formats before they are sent.
 */
package com.ixbelio.android.kral.utility;

import android.text.TextUtils;
import android.util.Patterns;

public abstract class ValidationUtil {
	/**
	 * A null or empty address is not valid.
	 */
	public static boolean email(String email) {
		// isEmpty runs first, so the pattern never sees null. matches() requires the whole string
		// to fit the pattern.
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
