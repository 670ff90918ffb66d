package com.ixbelio.android.kral;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import java.util.Base64;

/**
 * Robolectric makes this in place of App in every test that keeps the manifest's application (it
 * looks for "Test" + that class's name). An installed app is always signed, but Robolectric gives
 * the package no signature, and SecurityHelper keys the preferences with it: so the package gets
 * a test certificate before App starts.
 */
public class TestApp extends App {

    private static final String CERTIFICATE = "MIIBQjCB6KADAgECAgkAg1hN9SJHHoQwCgYIKoZIzj0EAwIwFDESMBAGA1UEAxMJS3JhbCB0ZXN0MCAXDTI2MTIxNTIzNDYyOVoYDzIxMjYxMTIxMjM0NjI5WjAUMRIwEAYDVQQDEwlLcmFsIHRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASnNaxufeNj42smXdGu2boJHFhN0WhLXy9TQaDALWQQXstino5UykfCSQZM+Uq7q2xaS/V3jTnvsL+ypA+EImqaoyEwHzAdBgNVHQ4EFgQUs1FiY7CNMIMytywi0J2gdvV2/iIwCgYIKoZIzj0EAwIDSQAwRgIhANKmm+5aqIMMDCZYaBQWLYvzEF2/a1OVt2AVCJQTE4tiAiEAhihlsqGBbCZ1rhkBqC8B/V9G7FwfH747ErxQqI0C0ZE=";

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(Base64.getDecoder().decode(CERTIFICATE))};
        super.onCreate();
    }
}
