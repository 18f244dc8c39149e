/*
 * Factory for server sessions; the configuration's lambda builds a new one per call.
 */
package com.solvozo.base.server;

public interface ISessionProvider {

    ULCSession createSession();
}
