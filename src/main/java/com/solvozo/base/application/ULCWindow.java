/*
 * A root pane that keeps its window listeners under one key through addListener and
 * removeListener. When the client reports a close, the dispatcher's windowClosing calls the method
 * of the same name. That method builds one WindowEvent and passes it to each listener in the array
 * that getListeners returns.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IWindowListener;
import com.solvozo.base.application.event.WindowEvent;
import com.solvozo.base.server.IDispatcher;

/**
 * A root pane in a window of its own; its window listeners hear when the client closes it.
 */
public class ULCWindow extends ULCRootPane {

    private static final long serialVersionUID = 1L;

    private static final String WINDOW_LISTENERS = "window";

    public void addWindowListener(IWindowListener listener) {
        addListener(WINDOW_LISTENERS, listener);
    }

    public void removeWindowListener(IWindowListener listener) {
        removeListener(WINDOW_LISTENERS, listener);
    }

    /**
     * @return whether the window is on the client
     */
    public boolean isDisplayable() {
        // Being uploaded counts as being displayable; there is no separate flag.
        return isUploaded();
    }

    protected void windowClosing() {
        // A single event object is shared by all listeners of one close.
        WindowEvent event = new WindowEvent(this);
        for (IWindowListener listener : (IWindowListener[]) getListeners(WINDOW_LISTENERS, IWindowListener.class)) {
            listener.windowClosing(event);
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCWindowDispatcher();
    }

    protected class ULCWindowDispatcher extends ULCRootPaneDispatcher {

        private static final long serialVersionUID = 1L;

        public void windowClosing() {
            ULCWindow.this.windowClosing();
        }
    }
}
