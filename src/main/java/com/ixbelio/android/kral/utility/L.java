/*
 * Logging front with a fixed default tag: each one-argument method forwards to its two-argument
 * overload, and those overloads have empty bodies, so every call returns without writing anything.
 */
package com.ixbelio.android.kral.utility;

public class L {
	private static final String TAG = "ZORVAN";

	public static void d(Object msg) {
		d(TAG, msg);
	}

	public static void e(Object msg) {
		e(TAG, msg);
	}

	public static void i(Object msg) {
		i(TAG, msg);
	}

	public static void v(Object msg) {
		v(TAG, msg);
	}

	public static void w(Object msg) {
		w(TAG, msg);
	}

	public static void wtf(Object msg) {
		wtf(TAG, msg);
	}

	public static void d(Object tag, Object msg) {
	}

	public static void e(Object tag, Object msg) {
	}

	public static void i(Object tag, Object msg) {
	}

	public static void v(Object tag, Object msg) {
	}

	public static void w(Object tag, Object msg) {
	}

	public static void wtf(Object tag, Object msg) {
	}
}
