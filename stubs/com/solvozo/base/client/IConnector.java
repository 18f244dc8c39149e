/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client;

import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.internal.Request;

/**
 * The client's link to the server: one call of {@link #sendRequests} is one round trip.
 */
public interface IConnector {

    void start() throws ConnectorException;

    void stop();

    Request[] sendRequests(Request[] requests) throws ConnectorException;

    CoderRegistry getClientCoderRegistry();

    CoderRegistry getCoderRegistry();
}
