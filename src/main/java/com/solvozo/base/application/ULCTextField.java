/*
 * A single value of any type that code sets through setValue and the client sets through the
 * dispatcher's updateValue. Only the client path fires the value-changed listeners.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.server.IDispatcher;

/**
 * A one-line field of a value that the client edits.
 */
public class ULCTextField extends ULCComponent {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as null; any object is kept as given.
     */
    private Object fValue;

    public Object getValue() {
        return fValue;
    }

    public void setValue(Object value) {
        fValue = setStateUI("value", fValue, value);
    }

    public void addValueChangedListener(IValueChangedListener listener) {
        addValueChangedListenerImpl(listener);
    }

    protected void updateValue(Object value) {
        fValue = value;
        fireValueChanged();
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // null is the old value here, the same as the field's start value.
        setStateUI("value", null, fValue);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTextFieldDispatcher();
    }

    protected class ULCTextFieldDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateValue(Object value) {
            ULCTextField.this.updateValue(value);
        }
    }
}
