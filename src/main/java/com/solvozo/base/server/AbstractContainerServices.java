/*
 * Base for container services that keeps the container type given at construction and returns it
 * unchanged.
 */
package com.solvozo.base.server;

public abstract class AbstractContainerServices implements IContainerServices {

    private final int fContainerType;

    protected AbstractContainerServices(int containerType) {
        fContainerType = containerType;
    }

    public int getContainerType() {
        return fContainerType;
    }
}
