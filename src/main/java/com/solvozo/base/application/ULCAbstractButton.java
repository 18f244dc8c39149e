/*
 * Base of clickable components: it holds an optional action, a text and a mnemonic, mirrors the
 * text and mnemonic to the client, and turns the client's click into calls on the action and the
 * registered action listeners. The click arrives through the dispatcher from createDispatcher,
 * whose actionPerformed calls the button's own actionPerformed.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.server.IDispatcher;

/**
 * A component with a text and mnemonic that the client clicks: it runs its action and tells its action listeners.
 */
public abstract class ULCAbstractButton extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private static final String ACTION_LISTENERS = "action";

    private final IAction fAction;
    private String fText;
    private int fMnemonic;

    protected ULCAbstractButton(IAction action) {
        fAction = action;
        // Without an action the text starts empty; with one it is copied once, so later changes to
        // the action's text don't reach the button.
        fText = action == null ? "" : action.getText();
    }

    public IAction getAction() {
        return fAction;
    }

    public String getText() {
        return fText;
    }

    public void setText(String text) {
        fText = setStateUI("text", fText, text);
    }

    public int getMnemonic() {
        return fMnemonic;
    }

    public void setMnemonic(int mnemonic) {
        fMnemonic = setStateUI("mnemonic", fMnemonic, mnemonic);
    }

    public void addActionListener(IActionListener listener) {
        addListener(ACTION_LISTENERS, listener);
    }

    /**
     * Runs the action first and then the listeners in the order they were added; getListeners
     * returns a fresh array, so a listener added during the call waits for the next click.
     */
    protected void actionPerformed() {
        ActionEvent event = new ActionEvent(this);
        if (fAction != null) {
            fAction.actionPerformed(event);
        }
        for (IActionListener listener : (IActionListener[]) getListeners(ACTION_LISTENERS, IActionListener.class)) {
            listener.actionPerformed(event);
        }
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("text", "", fText);
        setStateUI("mnemonic", 0, fMnemonic);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAbstractButtonDispatcher();
    }

    protected class ULCAbstractButtonDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void actionPerformed() {
            ULCAbstractButton.this.actionPerformed();
        }
    }
}
