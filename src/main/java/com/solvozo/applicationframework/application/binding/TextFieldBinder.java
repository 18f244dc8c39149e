/*
 * Binds a text field's value to a form-model property, and sends input that the optional error
 * manager flags as illegal to a separate illegal-input property instead. Value changes build a
 * SetPropertyCommand, and updateValueFromModel copies the model value back only while no illegal
 * input is recorded for the property.
 */
package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCTextField;
import com.solvozo.base.application.datatype.ULCAbstractErrorManager;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;
import com.solvozo.base.shared.ErrorObject;

public class TextFieldBinder extends AbstractWidgetBinder<ULCTextField> {

    public TextFieldBinder(FormModel<?> model, String propertyName, ULCTextField textField, ULCAbstractErrorManager errorManager) {
        super(model, propertyName, textField);
        getULCTextField().addValueChangedListener(new IValueChangedListener() {
            @Override
            public void valueChanged(ValueChangedEvent e) {
                Object value = getULCTextField().getValue();
                // A null field value sends nothing to the model, so the property keeps its last
                // value.
                if (value != null) {
                    SetPropertyCommand setPropertyCommand = new SetPropertyCommand(getPropertyName(), value);
                    if (errorManager != null) {
                        ErrorObject error = errorManager.getError(getULCTextField());
                        // The command is redirected only when the flagged illegal value equals the
                        // current value; the ErrorObject itself then becomes the value of the
                        // illegal-input property.
                        if (error != null && value.equals(error.getIllegalValue())) {
                            setPropertyCommand = new SetPropertyCommand(FormModel.getIllegalInputPropertyName(getPropertyName()), error);
                        }
                    }
                    getModel().setProperty(setPropertyCommand);
                }
            }
        });
    }

    protected ULCTextField getULCTextField() {
        return getWidget();
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        // Skipping the update while illegal input is stored keeps the user's rejected text in the
        // field.
        if (model.getIllegalInput(getPropertyName()) == null) {
            getULCTextField().setValue(model.getProperty(getPropertyName()));
        }
    }
}
