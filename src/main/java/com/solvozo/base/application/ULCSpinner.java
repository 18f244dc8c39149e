/*
 * A value taken from a list model. Code sets it through setValue, and the client sets it through
 * the dispatcher's updateValue; only the client path fires the value-changed listeners.
 * uploadStateUI repeats the model state before the value state.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.server.IDispatcher;

/**
 * A field whose value the client steps through the values of its model.
 */
public class ULCSpinner extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private final ULCSpinnerListModel fModel;
    private Object fValue;

    public ULCSpinner(ULCSpinnerListModel model) {
        fModel = model;
        // Starts at the first list element, or at null when the list is empty. A null model throws
        // NullPointerException here.
        fValue = model.getList().isEmpty() ? null : model.getList().get(0);
    }

    public ULCSpinnerListModel getModel() {
        return fModel;
    }

    public Object getValue() {
        return fValue;
    }

    public void setValue(Object value) {
        fValue = setStateUI("value", fValue, value);
    }

    public void addValueChangedListener(IValueChangedListener listener) {
        addValueChangedListenerImpl(listener);
    }

    /**
     * Takes the client's value as given, without checking that it is in the model's list.
     */
    protected void updateValue(Object value) {
        fValue = value;
        fireValueChanged();
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("model", fModel);
        setStateUI("value", fValue);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCSpinnerDispatcher();
    }

    protected class ULCSpinnerDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateValue(Object value) {
            ULCSpinner.this.updateValue(value);
        }
    }
}
