/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client;

/**
 * What the client tells the server about itself: its environment type (1 = applet, 5 = local container).
 */
public class ClientInfo {

    private int fClientEnvironmentType;

    public int getClientEnvironmentType() {
        return fClientEnvironmentType;
    }

    public void setClientEnvironmentType(int clientEnvironmentType) {
        fClientEnvironmentType = clientEnvironmentType;
    }
}
