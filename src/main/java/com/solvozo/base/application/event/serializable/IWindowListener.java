package com.solvozo.base.application.event.serializable;

/**
 * A window listener that is written with the session.
 */
public interface IWindowListener extends com.solvozo.base.application.event.IWindowListener {
}
