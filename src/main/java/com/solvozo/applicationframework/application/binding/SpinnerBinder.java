/*
 * Binds a spinner's value to a form-model property both ways: each value change writes the current
 * value into the model through a SetPropertyCommand, and updateValueFromModel copies the model
 * value into the spinner. If the spinner's model implements IMapper, values go through mapToModel
 * toward the form model and through mapToForm back to the spinner.
 */
package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.IMapper;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCSpinner;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;

public class SpinnerBinder extends AbstractWidgetBinder<ULCSpinner> {

    private IMapper fMapper;

    public SpinnerBinder(FormModel<?> model, String propertyName, ULCSpinner spinner) {
        super(model, propertyName, spinner);
        getULCSpinner().addValueChangedListener(new IValueChangedListener() {
            @Override
            public void valueChanged(ValueChangedEvent e) {
                getModel().setProperty(new SetPropertyCommand(getPropertyName(), selectedValue()));
            }
        });
        // Checked once at construction, so a spinner model installed later is not used for
        // mapping.
        if (getULCSpinner().getModel() instanceof IMapper) {
            this.fMapper = (IMapper)getULCSpinner().getModel();
        }
    }

    protected ULCSpinner getULCSpinner() {
        return getWidget();
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        Object newModelValue = model.getProperty(getPropertyName());
        Object spinnerValue = selectedValue();
        // A null spinner value always leads on to the setter; otherwise the spinner is updated
        // only when its mapped value differs, for example 5 shown against 7 in the model.
        boolean synchronize = (spinnerValue == null || !spinnerValue.equals(newModelValue) || spinnerValue == null && newModelValue != null);
        if (synchronize) {
            setValueOnSpinner(newModelValue);
        }
    }

    private void setValueOnSpinner(Object newModelValue) {
        // A null model value is never written, so the spinner keeps whatever it showed before.
        if (newModelValue != null) {
            getULCSpinner().setValue(fMapper != null ? fMapper.mapToForm(newModelValue) : newModelValue);
        }
    }

    private Object selectedValue() {
        Object spinnerValue = getULCSpinner().getValue();
        return fMapper != null ? fMapper.mapToModel(spinnerValue) : spinnerValue;
    }

}
