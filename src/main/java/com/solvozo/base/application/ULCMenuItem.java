/*
 * A clickable menu entry; without an action its text starts empty.
 */
package com.solvozo.base.application;

public class ULCMenuItem extends ULCAbstractButton {

    private static final long serialVersionUID = 1L;

    public ULCMenuItem() {
        super(null);
    }

    public ULCMenuItem(IAction action) {
        super(action);
    }
}
