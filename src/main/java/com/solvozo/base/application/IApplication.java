package com.solvozo.base.application;

import java.io.Serializable;

/**
 * An application that a session runs: created from its class name on the client's start request.
 */
public interface IApplication extends Serializable {

    void start();

    void stop();

    /**
     * Called on the start request of a client that reconnects to a restored session.
     */
    void resume();
}
