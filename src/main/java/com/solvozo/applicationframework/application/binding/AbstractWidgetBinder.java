package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Binds a widget to one property of a model: once attached, each change of the property updates the
 * widget through {@link #updateValueFromModel(FormModel)}. Subclasses write the widget's changes to
 * {@link #getModel()}.
 */
public abstract class AbstractWidgetBinder<W> implements IFormModelBinding {

    private FormModel<?> fModel;
    private final String fPropertyName;
    private final W fWidget;
    private final PropertyChangeListener fModelListener = new ModelListener();

    /**
     * @param model
     *            the model, or null when it is attached later
     */
    public AbstractWidgetBinder(FormModel<?> model, String propertyName, W widget) {
        fModel = model;
        fPropertyName = propertyName;
        fWidget = widget;
    }

    public W getWidget() {
        return fWidget;
    }

    public FormModel<?> getModel() {
        return fModel;
    }

    public String getPropertyName() {
        return fPropertyName;
    }

    @Override
    public void attachToModel(FormModel<?> model) {
        fModel = model;
        model.addPropertyChangeListener(fPropertyName, fModelListener);
        updateValueFromModel(model);
    }

    @Override
    public void detachFromModel(FormModel<?> model) {
        model.removePropertyChangeListener(fPropertyName, fModelListener);
    }

    private class ModelListener implements PropertyChangeListener, Serializable {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            updateValueFromModel((FormModel<?>)event.getSource());
        }
    }
}
