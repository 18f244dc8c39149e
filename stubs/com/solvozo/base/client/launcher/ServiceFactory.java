/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client.launcher;

import com.solvozo.base.server.ApplicationConfiguration;

public final class ServiceFactory {

    private ServiceFactory() {
    }

    /**
     * The services of this client need no configuration.
     */
    public static void configureServices(ApplicationConfiguration configuration) {
    }
}
