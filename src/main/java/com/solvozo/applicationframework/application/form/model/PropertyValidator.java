/*
 * Base validator for a fixed list of property names on a FormModel: validate(model) reads each
 * property, passes its value to the subclass's validateValue, and stores an ErrorObject on the
 * model for each non-null error code.
 */
package com.solvozo.applicationframework.application.form.model;

import com.solvozo.base.shared.ErrorObject;

public abstract class PropertyValidator<T> implements IValidator {
	
	private final String[] fProperties;

	public PropertyValidator(String... propertyNames) {
		if (propertyNames == null) {
			throw new IllegalArgumentException("propertyNames must not be null");
		}
		for (String propertyName : propertyNames) {
			if (propertyName == null) {
				throw new IllegalArgumentException("propertyName must not be null");
			}
		}
		fProperties = propertyNames;
	}

	public String[] getProperties() {
		return fProperties;
	}

	public void validate(FormModel<?> model) {
		for (String propertyName : getProperties()) {
			validate(propertyName, model);
		}
	}
	
	public void validate(String property, FormModel<?> model) {
	    // The cast is unchecked, so a value of the wrong type fails later inside validateValue,
	    // not here.
	    final T value = (T) model.getProperty(property);
	    final String errorCode = validateValue(value);
	    // A null code means valid; an error already set for this property is not cleared here.
	    if (errorCode != null) {
	        model.setErrorForProperty(property, createError(property, value, errorCode));
	    }
	}

    protected ErrorObject createError(String property, T value, String errorCode) {
        return new ErrorObject(errorCode, value);
    }

	/**
	 * @param value the value of the property
	 * @return a proper error-code or <code>null</code> if the value is valid
	 */
	public abstract String validateValue(T value);
}
