/*
 * An event that carries only its source, received by both IRoundTripListener methods.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class RoundTripEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public RoundTripEvent(Object source) {
        super(source);
    }
}
