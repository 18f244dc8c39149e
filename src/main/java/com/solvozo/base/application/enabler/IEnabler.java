package com.solvozo.base.application.enabler;

import com.solvozo.base.server.IProxy;

/**
 * A proxy that enables the components it is set on, by its state on the client.
 */
public interface IEnabler extends IProxy {
}
