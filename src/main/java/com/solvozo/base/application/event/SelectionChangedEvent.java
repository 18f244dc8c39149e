/*
 * An event that carries only its source, received by ISelectionChangedListener.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class SelectionChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public SelectionChangedEvent(Object source) {
        super(source);
    }
}
