package com.solvozo.container.local.server;

/**
 * Failure of the local container's server side while it handles the client's requests.
 */
public class LocalContainerException extends Exception {

    private static final long serialVersionUID = 1L;

    public LocalContainerException(String message, RuntimeException cause) {
        super(message, cause);
    }
}
