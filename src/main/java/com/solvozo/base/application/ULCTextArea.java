/*
 * Multi-line text that code sets through setText and the client sets through the dispatcher's
 * updateText. Only the client path fires the value-changed listeners.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.server.IDispatcher;

/**
 * A text of several lines that the client edits.
 */
public class ULCTextArea extends ULCComponent {

    private static final long serialVersionUID = 1L;

    /**
     * uploadStateUI passes "" as the old value, the same as this start value.
     */
    private String fText = "";

    public String getText() {
        return fText;
    }

    public void setText(String text) {
        fText = setStateUI("text", fText, text);
    }

    public void addValueChangedListener(IValueChangedListener listener) {
        addValueChangedListenerImpl(listener);
    }

    /**
     * Stores the client's text directly, then notifies the listeners.
     */
    protected void updateText(String text) {
        fText = text;
        fireValueChanged();
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("text", "", fText);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTextAreaDispatcher();
    }

    protected class ULCTextAreaDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateText(String text) {
            ULCTextArea.this.updateText(text);
        }
    }
}
