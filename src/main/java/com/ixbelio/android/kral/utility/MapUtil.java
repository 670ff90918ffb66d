/*
 * Turns a drawable resource into a map marker descriptor, scaled to a given width with its aspect
 * ratio kept.
 */
package com.ixbelio.android.kral.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public abstract class MapUtil {

	public static BitmapDescriptor getBitmapDescriptorFromResource(Context context, int resourceId, int requiredWidth) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
		float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
		int newWidth = requiredWidth;
		// Height follows the width-to-height ratio, so a 100x50 image asked for width 40 has ratio
		// 2 and becomes 40x20.
		int newHeight = (int) (newWidth / ratio);
		bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

}
