package com.solvozo.base.application;

/**
 * The menus of a root pane, in order.
 */
public class ULCMenuBar extends ULCContainer {

    private static final long serialVersionUID = 1L;
}
