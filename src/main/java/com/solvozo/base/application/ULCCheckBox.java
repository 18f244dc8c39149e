/*
 * A toggle button shown as a check box, built from its text.
 */
package com.solvozo.base.application;

public class ULCCheckBox extends ULCToggleButton {

    private static final long serialVersionUID = 1L;

    public ULCCheckBox(String text) {
        super(text);
    }
}
