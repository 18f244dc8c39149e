/*
 * An event that carries only its source, received by IActionListener.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class ActionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ActionEvent(Object source) {
        super(source);
    }
}
