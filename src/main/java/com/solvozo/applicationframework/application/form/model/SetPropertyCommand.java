package com.solvozo.applicationframework.application.form.model;

import java.io.Serializable;

/**
 * Records the change of a property of a {@link FormModel}. Upon {@link #undo(FormModel)} the old value
 * is written back to the FormModel and the model is updated.
 */
public class SetPropertyCommand implements Serializable {
    private final String fPropertyName;
    private Object fOldValue;
    private final Object fNewValue;

    public SetPropertyCommand(String propertyName, Object newValue) {
        if (propertyName == null) {
            throw new IllegalArgumentException("propertyName must not be null");
        }
        fPropertyName = propertyName;
        fNewValue = newValue;
        fOldValue = null;
    }

    public Object getNewValue() {
        return fNewValue;
    }

    public String getPropertyName() {
        return fPropertyName;
    }
    
    public Object getOldValue() {
        return fOldValue;
    }
    
    /**
     * @param oldValue the value of the property before the change
     */
    protected void setOldValue(Object oldValue) {
        fOldValue = oldValue;
    }
    
    /**
     * Restores the old value of the property.
     * @param formModel the formModel
     */
    void undo(FormModel<?> formModel) {
        formModel.setProperty(fPropertyName, fOldValue);
        formModel.update(true);
    }
}
