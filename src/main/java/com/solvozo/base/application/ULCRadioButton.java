/*
 * A toggle button that only passes its text to the superclass.
 */
package com.solvozo.base.application;

public class ULCRadioButton extends ULCToggleButton {

    private static final long serialVersionUID = 1L;

    public ULCRadioButton(String text) {
        super(text);
    }
}
