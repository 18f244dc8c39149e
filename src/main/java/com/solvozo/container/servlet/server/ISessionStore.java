package com.solvozo.container.servlet.server;

/**
 * The client sessions of one HTTP session, by id.
 */
public interface ISessionStore {

    /**
     * @return the ids of the sessions in the store, never null
     */
    String[] getSessionIds();

    /**
     * Removes the session with the given id; does nothing when there is none.
     */
    void removeSession(String id);
}
