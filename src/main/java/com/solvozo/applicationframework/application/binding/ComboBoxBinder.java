/*
 * Keeps a combo box selection and one form-model property in step both ways: a selection action
 * writes the item into the model through a SetPropertyCommand, and updateValueFromModel pushes the
 * model value back into the combo box. When the combo box's own model implements IMapper, values
 * are translated through it, with mapToModel going into the form model and mapToForm coming back.
 */
package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.IMapper;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCComboBox;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;

public class ComboBoxBinder extends AbstractWidgetBinder<ULCComboBox> {

    private IMapper fMapper;

    public ComboBoxBinder(FormModel<?> model, String propertyName, ULCComboBox comboBox) {
        super(model, propertyName, comboBox);
        comboBox.addActionListener(new IActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setProperty(new SetPropertyCommand(getPropertyName(), selectedItem()));
            }
        });
        // The mapper is looked up only once, here, so a combo box model swapped in later is not
        // used for mapping.
        if (comboBox.getModel() instanceof IMapper) {
            this.fMapper = (IMapper)comboBox.getModel();
        }
    }

    protected ULCComboBox getComboBox() {
        return getWidget();
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        Object newModelValue = model.getProperty(getPropertyName());
        Object comboSelectedItem = selectedItem();
        // A null selection always resyncs; otherwise the combo box is set only when its mapped
        // value differs from the model's, so if both hold "A" the widget is left untouched.
        boolean synchronize = comboSelectedItem == null || !comboSelectedItem.equals(newModelValue) || comboSelectedItem == null && newModelValue != null;
        if (synchronize) {
            getComboBox().setSelectedItem(fMapper != null ? fMapper.mapToForm(newModelValue) : newModelValue);
        }
    }

    private Object selectedItem() {
        return fMapper != null ? fMapper.mapToModel(getComboBox().getSelectedItem()) : getComboBox().getSelectedItem();
    }
}
