/*
 * Binds a list's single selected value to a form-model property both ways: a selection change
 * writes the value into the model through a SetPropertyCommand, and updateValueFromModel selects
 * the model value in the list. If the list's own model implements IMapper, values pass through
 * mapToModel on the way to the form model and through mapToForm on the way back.
 */
package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.IMapper;
import com.solvozo.applicationframework.application.form.model.SetPropertyCommand;
import com.solvozo.base.application.ULCList;
import com.solvozo.base.application.event.IListSelectionListener;
import com.solvozo.base.application.event.ListSelectionEvent;

public class ListBinder extends AbstractWidgetBinder<ULCList> implements IFormModelBinding {

    private IMapper fMapper;

    public ListBinder(FormModel<?> model, String propertyName, ULCList list) {
        super(model, propertyName, list);
        list.getSelectionModel().addListSelectionListener(new IListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                getModel().setProperty(new SetPropertyCommand(getPropertyName(), selectedValue()));
            }
        });
        // The mapper lookup happens once, so a list model set afterwards is not consulted.
        if (list.getModel() instanceof IMapper) {
            this.fMapper = (IMapper)list.getModel();
        }
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        Object newModelValue = model.getProperty(getPropertyName());
        Object listSelectedValue = selectedValue();
        // Resyncs when nothing is selected or when the mapped selection differs from the model
        // value; a selection equal to the model value is left alone.
        boolean synchronize = listSelectedValue == null || !listSelectedValue.equals(newModelValue) || listSelectedValue == null && newModelValue != null;
        if (synchronize) {
            getList().setSelectedValue(fMapper != null ? fMapper.mapToForm(newModelValue) : newModelValue, true);
        }
    }

    private Object selectedValue() {
        return fMapper != null ? fMapper.mapToModel(getList().getSelectedValue()) : getList().getSelectedValue();
    }

    protected ULCList getList() {
        return getWidget();
    }
}
