/*
 * An int value with fixed bounds. Code changes it through setValue, and the client changes it
 * through the dispatcher's updateValue. Only updateValue fires the value-changed listeners;
 * setValue passes the new value to setStateUI and keeps what it returns. uploadStateUI repeats
 * minimum, maximum and value after the superclass state.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.server.IDispatcher;

/**
 * An int value between a minimum and a maximum that the client slides.
 */
public class ULCSlider extends ULCComponent {

    private static final long serialVersionUID = 1L;

    /**
     * Final, so the bounds given to the constructor are only uploaded and never changed.
     */
    private final int fMinimum;
    private final int fMaximum;
    private int fValue;

    public ULCSlider(int minimum, int maximum, int value) {
        fMinimum = minimum;
        fMaximum = maximum;
        fValue = value;
    }

    public int getValue() {
        return fValue;
    }

    public void setValue(int value) {
        fValue = setStateUI("value", fValue, value);
    }

    public void addValueChangedListener(IValueChangedListener listener) {
        addValueChangedListenerImpl(listener);
    }

    /**
     * Stores the client's value without going through setStateUI, then notifies the listeners.
     */
    protected void updateValue(int value) {
        fValue = value;
        fireValueChanged();
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("minimum", fMinimum);
        setStateUI("maximum", fMaximum);
        setStateUI("value", fValue);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCSliderDispatcher();
    }

    protected class ULCSliderDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateValue(int value) {
            ULCSlider.this.updateValue(value);
        }
    }
}
