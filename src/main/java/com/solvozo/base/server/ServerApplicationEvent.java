/*
 * Event that hands listeners a coder registry along with its source.
 */
package com.solvozo.base.server;

import com.solvozo.base.shared.CoderRegistry;

import java.util.EventObject;

public class ServerApplicationEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so a deserialized event returns null from getCoderRegistry.
     */
    private final transient CoderRegistry fCoderRegistry;

    public ServerApplicationEvent(Object source, CoderRegistry coderRegistry) {
        super(source);
        fCoderRegistry = coderRegistry;
    }

    public CoderRegistry getCoderRegistry() {
        return fCoderRegistry;
    }
}
