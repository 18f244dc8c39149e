/*
 * A container that holds one content pane and an optional menu bar, both kept as named states
 * through setStateUI. The constructor starts it hidden, with an empty container as content pane.
 * Making it visible later calls upload. uploadStateUI first runs the superclass upload, then
 * repeats both states with null as the old value.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A top-level pane with a content pane and a menu bar. Making it visible uploads it with its whole tree.
 */
public class ULCRootPane extends ULCContainer {

    private static final long serialVersionUID = 1L;

    private ULCContainer fContentPane;
    private ULCMenuBar fMenuBar;

    public ULCRootPane() {
        // Calls the superclass directly, so no override of setVisible runs while the object is
        // still being constructed.
        super.setVisible(false);
        setContentPane(new ULCContainer());
    }

    public ULCContainer getContentPane() {
        return fContentPane;
    }

    public void setContentPane(ULCContainer contentPane) {
        // The old pane is detached before the new one is attached. A null argument throws
        // NullPointerException at setParent, so the content pane must not be null.
        if (fContentPane != null) {
            fContentPane.setParent(null);
        }
        contentPane.setParent(this);
        fContentPane = (ULCContainer) setStateUI("contentPane", fContentPane, contentPane);
    }

    public ULCMenuBar getMenuBar() {
        return fMenuBar;
    }

    public void setMenuBar(ULCMenuBar menuBar) {
        fMenuBar = (ULCMenuBar) setStateUI("menuBar", fMenuBar, menuBar);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            upload();
        }
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("contentPane", null, fContentPane);
        setStateUI("menuBar", null, fMenuBar);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCRootPaneDispatcher();
    }

    protected class ULCRootPaneDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;
    }
}
