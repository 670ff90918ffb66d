/*
 * Reports the app's version and running services, and switches call-state listening on and off.
 * Adding and removing a phone listener share one path through TelephonyManager.listen and differ
 * only in the event mask. LISTEN_CALL_STATE starts callbacks and LISTEN_NONE stops them for that
 * same listener object, so removal needs the instance that was added.
 */
package com.ixbelio.android.kral.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixbelio.android.kral.BuildConfig;

public abstract class SystemUtil {
	public static String getAppVersionName() {
		// The version name compiled in by the build, not looked up from the package manager.
		return BuildConfig.VERSION_NAME;
	}

	/**
	 * True when a service of the given class runs in this app.
	 */
	public static boolean isServiceStarted(Context context, Class<?> serviceClass) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. The match is by fully qualified class
		// name, so two classes with the same simple name are told apart.
		for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * From Android 12 on, call states need the READ_PHONE_STATE permission. Without it the
	 * listener is not added and the player is simply not paused by calls.
	 */
	public static void addPhoneStateListener(Context context, PhoneStateListener listener) {
		listen(context, listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public static void removePhoneStateListener(Context context, PhoneStateListener listener) {
		listen(context, listener, PhoneStateListener.LISTEN_NONE);
	}

	private static void listen(Context context, PhoneStateListener listener, int events) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The same catch covers removal, so neither adding nor removing ever throws a
		// SecurityException to the caller.
		try {
			telephonyManager.listen(listener, events);
		} catch (SecurityException ex) {
		}
	}
}
