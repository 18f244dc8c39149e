package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCRadioButton;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;

import java.util.Objects;

/**
 * Binds a radio button to one value of a property: selecting the button writes the value, and the
 * button is selected while the property equals it.
 */
public class RadioButtonBinder extends AbstractWidgetBinder<ULCRadioButton> {

    private final Object fSelectedValue;

    public RadioButtonBinder(FormModel<?> model, String propertyName, ULCRadioButton button, Object selectedValue) {
        super(model, propertyName, button);
        fSelectedValue = selectedValue;
        button.addValueChangedListener(new IValueChangedListener() {
            @Override
            public void valueChanged(ValueChangedEvent e) {
                // Deselecting writes nothing: the button selected instead writes its own value.
                if (getWidget().isSelected()) {
                    getModel().setProperty(new SetPropertyCommand(getPropertyName(), fSelectedValue));
                }
            }
        });
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        getWidget().setSelected(Objects.equals(fSelectedValue, model.getProperty(getPropertyName())));
    }
}
