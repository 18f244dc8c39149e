/*
 * A plain push button; the no-argument form has no action and empty text.
 */
package com.solvozo.base.application;

public class ULCButton extends ULCAbstractButton {

    private static final long serialVersionUID = 1L;

    public ULCButton() {
        super(null);
    }

    public ULCButton(IAction action) {
        super(action);
    }
}
