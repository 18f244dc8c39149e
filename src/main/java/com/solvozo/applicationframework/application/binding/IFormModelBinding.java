package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;

import java.io.Serializable;

/**
 * Interface shared by all definitions that can be attached/detached to/from a model.
 */
public interface IFormModelBinding extends Serializable {

    /**
     * Registers the model, e.g. adds a property change listener that is informed of model changes.
     *
     * @param model
     *            the model to attach
     */
    void attachToModel(FormModel<?> model);

    /**
     * Deregisters the model, e.g. removes a property change listener that informs us of model
     * changes.
     *
     * @param model
     *            the model to detach
     */
    void detachFromModel(FormModel<?> model);

    /**
     * Updates the view (e.g. the widget) based on the model values.
     *
     * @param model
     *            the model to update from
     */
    void updateValueFromModel(FormModel<?> model);

}
