/*
 * Holds screen-unit conversion for layout code.
 */
package com.ixbelio.android.kral.utility;

import android.content.Context;

public abstract class UiUtil {
	/**
	 * Converts density-independent pixels to pixels for the screen of the given context, rounded
	 * to the nearest pixel.
	 */
	public static int dpToPx(Context context, int dp) {
		// At density 2.625, 10 dp gives 26.25, which rounds to 26. At density 1.5, 3 dp gives 4.5,
		// which rounds up to 5.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
