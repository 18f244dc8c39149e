/*
 * An event that carries only its source and adds nothing to EventObject.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class InternalFrameEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public InternalFrameEvent(Object source) {
        super(source);
    }
}
