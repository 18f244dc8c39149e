package com.solvozo.base.server;

/**
 * Told when the server side of an application is initialized; found through the service loader.
 */
public interface IServerApplicationListener {

    void applicationInitialized(ServerApplicationEvent event);
}
