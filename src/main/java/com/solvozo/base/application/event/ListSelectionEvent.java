/*
 * An event that carries only its source, received by IListSelectionListener.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class ListSelectionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ListSelectionEvent(Object source) {
        super(source);
    }
}
