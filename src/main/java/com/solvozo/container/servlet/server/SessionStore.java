/*
 * Keeps ULC sessions by id in a concurrent map, so different threads can add, list and remove
 * sessions at once; listing returns a snapshot array, which is empty when no session is stored.
 */
package com.solvozo.container.servlet.server;

import com.solvozo.base.server.ULCSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session store kept in a map.
 */
public class SessionStore implements ISessionStore {

    private final Map<String, ULCSession> fSessions = new ConcurrentHashMap<>();

    public void addSession(String id, ULCSession session) {
        fSessions.put(id, session);
    }

    public String[] getSessionIds() {
        return fSessions.keySet().toArray(new String[0]);
    }

    public void removeSession(String id) {
        fSessions.remove(id);
    }
}
