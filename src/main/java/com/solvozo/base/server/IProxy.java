package com.solvozo.base.server;

/**
 * A server-side object with a peer on the client.
 */
public interface IProxy {

    /**
     * @return what stands for this proxy in a request to the client
     */
    Object getRef();
}
