/*
 * Maps text fields to the error the client last reported for each of them. The map is filled only
 * through the dispatcher's updateError and read through getError.
 */
package com.solvozo.base.application.datatype;

import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.ULCTextField;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.ErrorObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the errors that the client reports for input its fields rejected.
 */
public class ULCAbstractErrorManager extends ULCProxy {

    private static final long serialVersionUID = 1L;

    /**
     * Keys use the fields' equals and hashCode, so a field appears at most once, and its newest
     * error replaces the old one.
     */
    private final Map<ULCTextField, ErrorObject> fErrors = new HashMap<>();

    /**
     * @return the error of the field's rejected input, or null
     */
    public ErrorObject getError(ULCTextField field) {
        return fErrors.get(field);
    }

    protected void updateError(ULCTextField field, ErrorObject error) {
        // A null error removes the entry, so getError then returns null, the same as for a field
        // that was never reported.
        if (error == null) {
            fErrors.remove(field);
        } else {
            fErrors.put(field, error);
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAbstractErrorManagerDispatcher();
    }

    protected class ULCAbstractErrorManagerDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateError(ULCTextField field, ErrorObject error) {
            ULCAbstractErrorManager.this.updateError(field, error);
        }
    }
}
