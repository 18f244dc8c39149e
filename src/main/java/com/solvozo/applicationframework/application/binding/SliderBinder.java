/*
 * Keeps a slider and an Integer model property in step. Each slider change is written to the model
 * as an undoable command, and each model change, delivered through the listener of
 * AbstractWidgetBinder, sets the slider value.
 */
package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCSlider;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;

/**
 * Binds the slider value to an Integer property.
 */
public class SliderBinder extends AbstractWidgetBinder<ULCSlider> {

    public SliderBinder(FormModel<?> model, String propertyName, ULCSlider slider) {
        super(model, propertyName, slider);
        slider.addValueChangedListener(new IValueChangedListener() {
            @Override
            public void valueChanged(ValueChangedEvent e) {
                // getModel() is read when the event arrives, so a model attached later through
                // attachToModel is used. The command form of setProperty records the change for
                // undo.
                getModel().setProperty(new SetPropertyCommand(getPropertyName(), getWidget().getValue()));
            }
        });
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        // The property must hold an Integer; a value of another type makes the cast throw
        // ClassCastException.
        getWidget().setValue((Integer)model.getProperty(getPropertyName()));
    }
}
