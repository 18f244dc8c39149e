package com.solvozo.base.server;

import java.io.Serializable;

/**
 * A handler that the client calls back by the id under which it was registered.
 */
public interface ICallback extends Serializable {
}
