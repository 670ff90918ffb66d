package com.obleno.obfuscated.registry;

import com.obleno.obfuscated.session.AdSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the streaming-ad SDK's registry of open ad sessions.
 */
public class AdSessionManager {
    private static final AdSessionManager INSTANCE = new AdSessionManager();

    private final List<AdSession> sessions = new ArrayList<>();

    public static AdSessionManager getInstance() {
        return INSTANCE;
    }

    public List<AdSession> getSessions() {
        return sessions;
    }
}
