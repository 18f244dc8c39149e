/*
 * An event that carries only its source, received by IValueChangedListener.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ValueChangedEvent(Object source) {
        super(source);
    }
}
