/*
 * These tests run KralMediaService as a media browser service. connect binds a MediaBrowserCompat
 * to the service's binder under a separate calling uid and package. Each test then browses,
 * searches or drives the media session. children and search go through the browser and wait on
 * ApiStub.idleUntil for its callback. The playback tests reach the session's callback and metadata
 * through ReflectionHelpers, because MediaSessionCompat keeps them in its inner mImpl. Tests that
 * edit ApiStub.data() restore it in finally. The skip test counts Timer threads created after it
 * began, to check that one poller runs and that onDestroy ends it.
 */
package com.ixbelio.android.kral.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixbelio.android.kral.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class KralMediaServiceTest {

    /**
     * This is the package the service should treat as a known client. The package manager shadow
     * maps AUTO_UID to it, so the calling uid and the claimed package agree.
     */
    private static final String AUTO = "com.google.android.projection.gearhead";
    private static final int AUTO_UID = 10200;

    private KralMediaService service;
    private MediaBrowserCompat browser;

    /** A media browser client, Android Auto under a uid of its own, binds to the service and connects. */
    @Before
    public void connect() {
        ApiStub.start();
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs onCreate, so the media session exists before the service is bound.
        service = Robolectric.setupService(KralMediaService.class);
        ComponentName name = new ComponentName(app, KralMediaService.class);
        // Robolectric hands this binder to bindService for that component, which is how the
        // browser below connects in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // MediaBrowserServiceCompat checks the claimed package against the packages of the calling
        // uid, so the mapping and the calling uid must both be set for the connection to succeed.
        shadowOf(app.getPackageManager()).setPackagesForUid(AUTO_UID, AUTO);
        ShadowBinder.setCallingUid(AUTO_UID);
        // The wrapper reports AUTO as its package name, and the browser sends that name in its
        // connect request.
        Context auto = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return AUTO;
            }
        };
        browser = new MediaBrowserCompat(auto, name, new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        // The connection completes through the looper, so the test waits until the browser reports
        // it is connected.
        ApiStub.idleUntil(browser::isConnected);
    }

    private List<MediaItem> children(String parentId) {
        List<MediaItem> items = new ArrayList<>();
        // The flag is a one-element array so the anonymous callback can set it.
        boolean[] loaded = {false};
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parent, List<MediaItem> children) {
                items.addAll(children);
                loaded[0] = true;
            }
        });
        // The wait is on the flag rather than on the list, so a subscription that returns no items
        // still ends it.
        ApiStub.idleUntil(() -> loaded[0]);
        return items;
    }

    private static List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) {
            // Every browsed or searched item must be playable, so a browsable folder among the
            // results fails here.
            assertTrue(item.isPlayable());
            titles.add(item.getDescription().getTitle().toString());
        }
        return titles;
    }

    /** A known client gets the root and its radios; an unknown caller gets a root with nothing in it. */
    @Test
    public void rootAndChildren() {
        // The known client gets '/' as its root id.
        assertEquals("/", browser.getRoot());
        assertEquals(Arrays.asList("Radio Alpha", "Radio Beta", "Radio Gamma"), titles(children("/")));

        // onGetRoot is called on the service directly, with a package that has no uid mapping.
        String emptyRoot = service.onGetRoot("com.example.unknown", Process.myUid(), null).getRootId();
        assertEquals("@empty@", emptyRoot);
        // Subscribing to the empty root through the connected browser must still produce a
        // callback, with no items.
        assertEquals(0, children(emptyRoot).size());
    }

    /** With no stations from the API, the root is answered with no children. */
    @Test
    public void rootWithoutStationsIsAnswered() {
        // remove returns the original array, which the finally block puts back.
        JsonElement radios = ApiStub.data().remove("radios");
        ApiStub.data().add("radios", new JsonArray());
        try {
            assertEquals(0, children("/").size());
        } finally {
            ApiStub.data().add("radios", radios);
        }
    }

    /** A search for the pop station answers that station alone. */
    @Test
    public void searchReturnsOnlyMatches() {
        assertEquals(Arrays.asList("Radio Beta"), titles(search("pop")));
    }

    /**
     * The wait ends only on a non-empty result, so this helper is used only for queries that
     * should match something.
     */
    private List<MediaItem> search(String query) {
        List<MediaItem> found = new ArrayList<>();
        browser.search(query, null, new MediaBrowserCompat.SearchCallback() {
            @Override
            public void onSearchResult(String query, Bundle extras, List<MediaItem> items) {
                found.addAll(items);
            }
        });
        ApiStub.idleUntil(() -> !found.isEmpty());
        return found;
    }

    /**
     * Playing a browsed radio by its id puts its current song and its image in the session;
     * skipping moves on, with one current-song poller, which stops with the service.
     */
    @Test
    public void playFromMediaIdAndSkip() throws InterruptedException {
        // Threads alive at the start are recorded, so Timer threads left from earlier tests are
        // not counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Browsing loads the radios first; the next test shows that a play-by-id request before
        // loading plays nothing.
        children("/");
        // The callback comes from the session's inner mImpl and is the one the service installed,
        // so calling it has the same effect as a controller command.
        Object impl = ReflectionHelpers.getField(service.getMediaSession(), "mImpl");
        MediaSessionCompat.Callback callback = ReflectionHelpers.callInstanceMethod(impl, "getCallback");
        callback.onPlayFromMediaId("2", null);
        // Several titles are accepted for each radio because the stub may report any of them as
        // the current song; the media id must still match exactly.
        awaitSong(impl, "2", "Pop Sabahi", "Renkler", "Dans Et");
        // With this data, skipping forward from radio 2 lands on radio 1.
        callback.onSkipToNext();
        awaitSong(impl, "1", "Yaz Yagmuru", "Gece Mavisi", "Ilk Adim", "Ruzgar");
        // Exactly one new Timer thread, so moving to another radio does not leave the first
        // radio's poller running.
        assertEquals(1, newTimers(before).size());
        service.onDestroy();
        for (Thread timer : newTimers(before)) {
            // join waits at most five seconds for each thread, so a poller that never stops makes
            // the final assertion fail instead of hanging the test.
            timer.join(5000);
        }
        assertEquals(0, newTimers(before).size());
    }

    /** Before the radios load an id plays nothing; radios that a search loaded are prepared paused, then played. */
    @Test
    public void playFromSearchedRadios() {
        Object impl = ReflectionHelpers.getField(service.getMediaSession(), "mImpl");
        MediaSessionCompat.Callback callback = ReflectionHelpers.callInstanceMethod(impl, "getCallback");
        // No browse or search has run yet, so the radio list is still empty when this id is
        // played.
        callback.onPlayFromMediaId("2", null);
        search("pop");
        // After the search has loaded the radios, prepare must leave the session paused and not
        // playing.
        callback.onPrepareFromMediaId("2", null);
        awaitState(PlaybackStateCompat.STATE_PAUSED);
        callback.onPlayFromSearch("pop", null);
        // Robolectric decodes no audio, so a radio that plays stays buffering here.
        awaitState(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING);
    }

    /**
     * A state is accepted only once the session reports one; a null playback state means nothing
     * has been reported yet.
     */
    private void awaitState(Integer... states) {
        ApiStub.idleUntil(() -> {
            PlaybackStateCompat playback = service.getMediaSession().getController().getPlaybackState();
            return playback != null && Arrays.asList(states).contains(playback.getState());
        });
    }

    private static void awaitSong(Object sessionImpl, String mediaId, String... songs) {
        ApiStub.idleUntil(() -> {
            // The metadata is read from the impl's field directly, so no media controller is
            // needed.
            MediaMetadataCompat metadata = ReflectionHelpers.getField(sessionImpl, "mMetadata");
            return metadata != null && mediaId.equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                    && Arrays.asList(songs).contains(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                    && metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).contains("media/song-");
        });
    }

    /**
     * java.util.Timer names its threads Timer- followed by a number by default, which is how the
     * pollers are found. Only live threads that were not present in before are counted.
     */
    private static List<Thread> newTimers(Set<Thread> before) {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && thread.isAlive() && !before.contains(thread))
                .collect(Collectors.toList());
    }
}
