/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client;

/**
 * Told when the client side of an application is initialized; found through the service loader.
 */
public interface IClientApplicationListener {

    void applicationInitialized(ClientApplicationEvent event);
}
