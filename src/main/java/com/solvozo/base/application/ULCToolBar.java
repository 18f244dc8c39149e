package com.solvozo.base.application;

/**
 * A row of buttons.
 */
public class ULCToolBar extends ULCContainer {

    private static final long serialVersionUID = 1L;
}
