package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCCheckBox;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;

/**
 * Binds a check box to a Boolean property: the box is selected while the property equals the
 * selected value, and selecting it writes that value (deselecting writes its negation).
 */
public class CheckBoxBinder extends AbstractWidgetBinder<ULCCheckBox> {

    private final boolean fSelectedValue;

    public CheckBoxBinder(FormModel<?> model, String propertyName, ULCCheckBox checkBox, boolean selectedValue) {
        super(model, propertyName, checkBox);
        fSelectedValue = selectedValue;
        checkBox.addValueChangedListener(new IValueChangedListener() {
            @Override
            public void valueChanged(ValueChangedEvent e) {
                boolean value = getWidget().isSelected() ? fSelectedValue : !fSelectedValue;
                getModel().setProperty(new SetPropertyCommand(getPropertyName(), value));
            }
        });
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        getWidget().setSelected(Boolean.valueOf(fSelectedValue).equals(model.getProperty(getPropertyName())));
    }
}
