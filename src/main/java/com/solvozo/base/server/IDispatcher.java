package com.solvozo.base.server;

import java.io.Serializable;

/**
 * Receives the client's requests to a proxy: the session calls the dispatcher's public method of the request's name.
 */
public interface IDispatcher extends Serializable {
}
