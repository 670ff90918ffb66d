/*
 * Gathers the shared services for events behind one interface, so that a single implementation
 * supplies them all: network watching, scheduling, storage, HTTP, coroutines, encoding and
 * mapping. Seven getters are marked non-null; only getWorkManager is nullable.
 */
package com.obleno.obfuscated.service;

import androidx.work.multiprocess.RemoteWorkManager;

import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase;
import com.obleno.obfuscated.event.EventEncoder;
import com.obleno.obfuscated.event.EventMapper;
import com.obleno.obfuscated.event.EventScheduler;
import com.obleno.obfuscated.http.HttpClient;
import com.obleno.obfuscated.network.NetworkObserver;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppComponents {

    @NotNull
    NetworkObserver getDeviceNetworkObserver();

    @NotNull
    EventScheduler getEventScheduler();

    @NotNull
    MercuryEventDatabase getEventDatabase();

    @NotNull
    HttpClient getHttp();

    @NotNull
    CoroutineContext getCoroutineContext();

    @NotNull
    EventEncoder getEncoder();

    @NotNull
    EventMapper getMapper();

    /**
     * Callers must check for null before using the work manager.
     */
    @Nullable
    RemoteWorkManager getWorkManager();
}
