/*
 * Copies a text area's text into a form-model property on each value change, and writes the
 * property back as text in updateValueFromModel, with no mapping or change check in either
 * direction.
 */
package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCTextArea;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;

public class TextAreaBinder extends AbstractWidgetBinder<ULCTextArea> implements IFormModelBinding {

    public TextAreaBinder(FormModel<?> model, String propertyName, ULCTextArea textArea) {
        super(model, propertyName, textArea);
        getTextArea().addValueChangedListener(new IValueChangedListener() {

            @Override
            public void valueChanged(ValueChangedEvent e) {
                getModel().setProperty(new SetPropertyCommand(getPropertyName(), getTextArea().getText()));
            }
        });
    }

    protected ULCTextArea getTextArea() {
        return getWidget();
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        // The property must hold a String or null, or the cast throws ClassCastException; the text
        // is set on every call, even when it is unchanged.
        getTextArea().setText((String)model.getProperty(getPropertyName()));
    }

}
