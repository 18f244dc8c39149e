package com.solvozo.base.application.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * A listener of proxy events; it is written with the session.
 */
public interface IEventListener extends EventListener, Serializable {
}
