/*
 * Gathers one-call helpers that build an intent and start it from an activity. The social-page
 * helpers all go through browser, so they share its empty-url and scheme handling. whatsapp pins
 * its intent to one package, so isWhatsappInstalled is what tells whether that app is present.
 */
package com.ixbelio.android.kral.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixbelio.android.kral.constant.AppLinkDataType;

public abstract class IntentUtil {
	private static final String WHATSAPP_PACKAGE = "com.whatsapp";
	private static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/music-station.example";
	private static final String TWITTER_URL = "https://twitter.com/music-station.example";
	private static final String INSTAGRAM_URL = "https://www.instagram.com/music-station.example";

	/**
	 * Opens the url in a browser. Nothing opens for a null or empty url; an url without a scheme
	 * gets "https://".
	 */
	public static void browser(Activity activity, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!url.contains("://")) {
			url = "https://" + url;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void email(Activity activity, String address) {
		// ACTION_SENDTO with a mailto: uri lets only email-sending apps answer, with the address
		// filled in.
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}

	public static boolean isWhatsappInstalled(Context context) {
		try {
			// Flags 0 ask for no extra package details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(WHATSAPP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that becomes false.
			return false;
		}
	}

	/**
	 * Opens a WhatsApp chat with the given phone number.
	 */
	public static void whatsapp(Activity activity, String number) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppLinkDataType.SHARE_WHATSAPP.getUrlPrefix() + "?phone=" + number));
		// setPackage limits the intent to that one app, so no chooser or browser is offered in its
		// place.
		intent.setPackage(WHATSAPP_PACKAGE);
		activity.startActivity(intent);
	}

	public static void openFacebookPage(Activity activity) {
		browser(activity, FACEBOOK_PAGE_URL);
	}

	public static void openTwitter(Activity activity) {
		browser(activity, TWITTER_URL);
	}

	public static void openInstagram(Activity activity) {
		browser(activity, INSTAGRAM_URL);
	}

	/**
	 * Opens this app's page in the system settings. The result comes back to the activity's
	 * onActivityResult with the given request code.
	 */
	public static void appDetailSettings(Activity activity, int requestCode) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivityForResult(intent, requestCode);
	}
}
