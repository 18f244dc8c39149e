/*
 * An event that carries only its source; ULCWindow passes itself as that source.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class WindowEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public WindowEvent(Object source) {
        super(source);
    }
}
