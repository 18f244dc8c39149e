package com.solvozo.applicationframework.application.form.model;

import java.io.Serializable;

/**
 * Checks the values of a {@link FormModel} and reports errors with
 * {@link FormModel#setErrorForProperty(String, com.solvozo.base.shared.ErrorObject)}.
 */
public interface IValidator extends Serializable {

    void validate(FormModel<?> model);
}
