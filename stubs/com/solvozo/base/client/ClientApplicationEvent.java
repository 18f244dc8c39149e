/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client;

import com.solvozo.base.shared.CoderRegistry;

import java.util.EventObject;

public class ClientApplicationEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final transient ClientInfo fClientInfo;
    private final transient CoderRegistry fCoderRegistry;

    public ClientApplicationEvent(Object source, ClientInfo clientInfo, CoderRegistry coderRegistry) {
        super(source);
        fClientInfo = clientInfo;
        fCoderRegistry = coderRegistry;
    }

    public ClientInfo getClientInfo() {
        return fClientInfo;
    }

    public CoderRegistry getCoderRegistry() {
        return fCoderRegistry;
    }
}
