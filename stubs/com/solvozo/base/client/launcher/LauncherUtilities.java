/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client.launcher;

import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.server.ApplicationConfiguration;

public final class LauncherUtilities {

    private static String fLookAndFeel;

    private LauncherUtilities() {
    }

    public static ISessionStateListener createSessionStateListener(ApplicationConfiguration configuration) {
        return new DefaultSessionStateListener();
    }

    /**
     * Keeps the name only: this client shows nothing.
     *
     * @param lookAndFeel the class name of the look and feel, or null for the default one
     */
    public static void setLookAndFeel(String lookAndFeel) {
        fLookAndFeel = lookAndFeel;
        System.out.println("client: look and feel " + (lookAndFeel == null ? "(default)" : lookAndFeel));
    }
}
