/*
 * Runs before App's own startup and edits Robolectric's package record in place. It first sets one
 * signature from the embedded certificate, then creates and attaches every provider the record
 * lists, and only then calls super.onCreate, so App's start sees both.
 */
package com.ixbelio.android.kral;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.util.Base64;

/**
 * The host's part under Robolectric, done before the real App starts. An installed app has a
 * signing certificate, which SecurityHelper reads at start, but Robolectric gives the package
 * none: this gives it a self-signed one made for the tests. And Android creates the content
 * providers of the manifest before the Application, which Robolectric leaves undone.
 */
public class TestApp extends App {

    /**
     * Base64 text that is decoded on each onCreate into the signature bytes. It must stay valid
     * Base64, or Base64.decode throws IllegalArgumentException.
     */
    private static final String CERTIFICATE = "MIIBTjCB9qADAgECAgkAl0JAbUVTrEIwCgYIKoZIzj0EAwIwGzEZMBcGA1UEAxMQUm9ib2xlY3RyaWMgdGVzdDAgFw0yNjEyMTUyMzMwMjFaGA8yMTI2MTEyMTIzMzAyMVowGzEZMBcGA1UEAxMQUm9ib2xlY3RyaWMgdGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABK5RwQLewLfThrjIFUviUYfaA/na3ImnumOrKn5BsS07olp4sKawzQuX8pZGAHLmZMRlNLbuRCojUQ1G1Y8GfLKjITAfMB0GA1UdDgQWBBQqhO42EsQzJOawHKVm7CSzeoFCUjAKBggqhkjOPQQDAgNHADBEAiAZEJ+kQ2qyt6uLGgfmhw0mWlHvYCoE2xgNVOY1R5n55gIgSOVE/urS591D+wQN6ipRh09zomMC4uS8c8gjp8rJfzg=";

    @Override
    public void onCreate() {
        // The internal mutable record is the one Robolectric hands out to later package queries,
        // so the signature set here is what the app reads back.
        PackageInfo packageInfo = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        packageInfo.signatures = new Signature[]{new Signature(Base64.decode(CERTIFICATE, Base64.DEFAULT))};
        // Each provider class is loaded by its declared name and built with its no-argument
        // constructor. attachInfo then runs the provider's onCreate with this application as its
        // context.
        for (ProviderInfo provider : packageInfo.providers) {
            try {
                ((ContentProvider) Class.forName(provider.name).newInstance()).attachInfo(this, provider);
            } catch (ReflectiveOperationException e) {
                // A provider class that is missing or cannot be built stops startup, rather than
                // leaving that provider absent.
                throw new IllegalStateException(e);
            }
        }
        // Must stay last, so the signature and the providers are in place before App's startup
        // reads them.
        super.onCreate();
    }
}
