package com.solvozo.base.application;

import com.solvozo.base.server.ULCSession;

/**
 * What the client of the current session reported.
 */
public final class ClientContext {

    private ClientContext() {
    }

    /**
     * @return the client's environment type (1 = applet, 5 = local container)
     */
    public static int getClientEnvironmentType() {
        return ULCSession.currentSession().getClientEnvironmentType();
    }
}
