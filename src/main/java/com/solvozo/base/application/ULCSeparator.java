package com.solvozo.base.application;

/**
 * A line between the items of a menu.
 */
public class ULCSeparator extends ULCComponent {

    private static final long serialVersionUID = 1L;
}
