/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client;

public class ConnectorException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
