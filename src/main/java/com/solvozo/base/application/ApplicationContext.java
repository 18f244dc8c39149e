package com.solvozo.base.application;

import com.solvozo.base.server.ULCSession;

/**
 * The context of the application that runs in the current session.
 */
public final class ApplicationContext {

    private ApplicationContext() {
    }

    public static Object getAttribute(String name) {
        return ULCSession.currentSession().getAttribute(name);
    }

    /**
     * @param isTransient true when the attribute is not written with the session
     */
    public static void setAttribute(String name, Object value, boolean isTransient) {
        ULCSession.currentSession().setAttribute(name, value, isTransient);
    }

    /**
     * Stops the application and ends the session.
     */
    public static void terminate() {
        ULCSession.currentSession().terminate();
    }
}
