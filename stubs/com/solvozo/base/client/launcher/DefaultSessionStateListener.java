/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client.launcher;

import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UISession;

/**
 * Prints the start and the end of a session, and the first line of the error that ended it.
 */
public class DefaultSessionStateListener implements ISessionStateListener {

    public void sessionStarted(UISession session) {
        System.out.println("client: session started");
    }

    public void sessionEnded(UISession session, String error) {
        if (error == null) {
            System.out.println("client: session ended");
        } else {
            System.err.println("client: session ended with an error: " + error.lines().findFirst().orElse(""));
        }
    }
}
