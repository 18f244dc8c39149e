/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client;

/**
 * Told when a {@link UISession} has started and when it has ended.
 */
public interface ISessionStateListener {

    void sessionStarted(UISession session);

    /**
     * @param error the text of the error that ended the session, or null when it ended normally
     */
    void sessionEnded(UISession session, String error);
}
