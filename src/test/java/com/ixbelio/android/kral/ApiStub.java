/*
 * Gives the tests one shared local ApiServer and a way to wait for results that arrive on other
 * threads. start() launches the server on first use and sets the system property named by
 * ProjectSettings.API_SERVER_URL_PROPERTY to its URL. data() reads the server's private content
 * object by reflection, so edits to it change later answers. idleUntil drains the main looper
 * again and again, because responses are delivered there, until the caller's condition holds.
 */
package com.ixbelio.android.kral;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixbelio.android.kral.constant.ProjectSettings;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Shared by the tests: the API stand-in, started once on a free port with the app pointed at it,
 * and a wait that runs the main looper, where the app's responses arrive.
 */
public final class ApiStub {

    /**
     * Null until the first start(). Nothing here stops or resets it, so later tests in the same
     * sandbox reuse the same server and whatever content earlier tests left in it.
     */
    private static ApiServer server;

    private ApiStub() {
    }

    /**
     * Starts the stand-in on first use and points the app's API URLs at it; returns its URL. Each
     * Robolectric sandbox has its own, so every call points the URLs at this sandbox's one.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                // Port 0 lets the operating system pick a free port, so runs never collide on a
                // fixed one. A failure to start is rethrown unchecked, so callers need not declare
                // it.
                server = ApiServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ProjectSettings.API_SERVER_URL_PROPERTY, server.getUrl());
        return server.getUrl();
    }

    /** The stand-in's content, which a test may change for the answers that it asks for next. */
    public static JsonObject data() {
        try {
            // The name must match ApiServer's private field. The live object is returned, not a
            // copy. Before start() the server is still null, and Field.get then throws
            // NullPointerException for this instance field.
            Field data = ApiServer.class.getDeclaredField("data");
            data.setAccessible(true);
            return (JsonObject) data.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock. Idling the looper does not advance real time, so this
        // timeout measures how long the test actually waits.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition that became true on the
            // last pass still returns.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                // The short sleep lets network threads make progress before the next pass idles
                // the looper again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
