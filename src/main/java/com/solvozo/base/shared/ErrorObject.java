/*
 * Bundles an error code with the rejected value and its message parameters; all three are fixed at
 * construction and returned as given.
 */
package com.solvozo.base.shared;

import java.io.Serializable;

/**
 * An error found for a value: its code, the value, and the parameters of its message.
 */
public class ErrorObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fErrorCode;
    private final Object fIllegalValue;
    private final Object[] fParameters;

    public ErrorObject(String errorCode, Object illegalValue) {
        // Without parameters an empty array is used, so getParameters is not null after this
        // constructor.
        this(errorCode, illegalValue, new Object[0]);
    }

    public ErrorObject(String errorCode, Object illegalValue, Object[] parameters) {
        fErrorCode = errorCode;
        fIllegalValue = illegalValue;
        // The array itself is stored, so later changes by the caller show through getParameters.
        fParameters = parameters;
    }

    public String getErrorCode() {
        return fErrorCode;
    }

    public Object getIllegalValue() {
        return fIllegalValue;
    }

    public Object[] getParameters() {
        return fParameters;
    }
}
