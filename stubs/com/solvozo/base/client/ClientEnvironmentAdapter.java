/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client;

import com.solvozo.base.trusted.AllPermissionsBrowserService;
import com.solvozo.base.trusted.AllPermissionsFileService;

/**
 * The client's environment: its services and the one {@link ClientInfo}.
 */
public final class ClientEnvironmentAdapter {

    private static final ClientInfo CLIENT_INFO = new ClientInfo();
    private static AllPermissionsBrowserService fBrowserService;
    private static AllPermissionsFileService fFileService;

    private ClientEnvironmentAdapter() {
    }

    public static void setBrowserService(AllPermissionsBrowserService browserService) {
        fBrowserService = browserService;
    }

    public static void setFileService(AllPermissionsFileService fileService) {
        fFileService = fileService;
    }

    public static ClientInfo getClientInfo() {
        return CLIENT_INFO;
    }
}
