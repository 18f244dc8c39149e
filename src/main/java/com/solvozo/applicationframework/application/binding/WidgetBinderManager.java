package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.base.application.ULCCheckBox;
import com.solvozo.base.application.ULCComboBox;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCList;
import com.solvozo.base.application.ULCRadioButton;
import com.solvozo.base.application.ULCSlider;
import com.solvozo.base.application.ULCSpinner;
import com.solvozo.base.application.ULCTextArea;
import com.solvozo.base.application.ULCTextField;
import com.solvozo.base.application.datatype.ULCAbstractErrorManager;
import com.solvozo.base.application.util.ULCIcon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * The binder manager collects all defined bindings and manages their lifecycle. Indeed, the
 * manager's {@link #attach(IFormModelBinding)} method not only registers a binding, but also
 * invokes {@link IFormModelBinding#attachToModel(FormModel)} on it.
 */
public class WidgetBinderManager<T extends FormModel<?>> implements Serializable {

    /**
     * This is null until a model is set. Bindings can be collected before that.
     */
    private T fModel;
    /**
     * Holds every attached binding in attach order. Entries are never removed, so a binding
     * attached twice is attached and updated twice.
     */
    private List<IFormModelBinding> fBindings;

    public WidgetBinderManager() {
        super();
        fBindings = new ArrayList<>();
        fModel = null;
    }

    public WidgetBinderManager(T model) {
        this();
        // The binding list is still empty here, so setModel only records the model.
        setModel(model);
    }

    /**
     * Returns the form related model
     *
     * @return form related model
     */
    public T getModel() {
        return fModel;
    }

    /**
     * Updates the model. All widgets are detached from current model and transferred to the new
     * model
     *
     * @param model
     *            the new model
     */
    public void setModel(T model) {
        T oldModel = fModel;
        this.fModel = model;
        moveBindings(oldModel);
    }

    /**
     * Each binding is detached from the old model before it is attached to the new one. Either
     * step is skipped when its model is null, so setModel(null) only detaches. Setting the same
     * model again detaches and re-attaches every binding.
     */
    private void moveBindings(T oldModel) {
        for (IFormModelBinding binding : fBindings) {
            if (oldModel != null) {
                binding.detachFromModel(oldModel);
            }
            if (getModel() != null) {
                binding.attachToModel(getModel());
            }
        }
    }

    /**
     * Updates the form using the model to transfer current values
     */
    public void updateFromModel() {
        // Does nothing without a model. Otherwise every binding refreshes its view, in attach
        // order.
        T model = getModel();
        if (model != null) {
            for (IFormModelBinding binding : fBindings) {
                binding.updateValueFromModel(model);
            }
        }
    }

    /**
     * Bind a {@link ULCSlider}.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param slider
     *            target slider
     */
    public void bindSlider(String propertyName, ULCSlider slider) {
        // The binder receives the model current at this call, which may be null.
        attach(new SliderBinder(getModel(), propertyName, slider));
    }

    /**
     * Bind a {@link ULCSpinner}.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param spinner
     *            target spinner
     */
    public void bindSpinner(String propertyName, ULCSpinner spinner) {
        attach(new SpinnerBinder(getModel(), propertyName, spinner));
    }

    /**
     * Bind a {@link ULCTextField}.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param textField
     *            target field
     * @param errorManager
     *            error manager used to detect illegal input, may be <code>null</code>
     */
    public void bindTextField(String propertyName, ULCTextField textField, ULCAbstractErrorManager errorManager) {
        attach(new TextFieldBinder(getModel(), propertyName, textField, errorManager));
    }

    /**
     * Bind a {@link ULCComboBox}.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param comboBox
     *            target comboBox
     */
    public void bindComboBox(String propertyName, ULCComboBox comboBox) {
        attach(new ComboBoxBinder(getModel(), propertyName, comboBox));
    }

    /**
     * Binds the {@link ULCCheckBox}.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param checkBox
     *            target checkBox
     * @param selectedValue
     *            the value to handle when the checkBox is selected
     */
    public void bindCheckBox(String propertyName, ULCCheckBox checkBox, boolean selectedValue) {
        attach(new CheckBoxBinder(getModel(), propertyName, checkBox, selectedValue));
    }

    /**
     * Binds the {@link ULCRadioButton}. When the button is selected, the
     * <code>selectedValue</code> is set to the model property.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param button
     *            target button
     * @param selectedValue
     *            the value to be set when the button is selected
     */
    public void bindRadioButton(String propertyName, ULCRadioButton button, Object selectedValue) {
        attach(new RadioButtonBinder(getModel(), propertyName, button, selectedValue));
    }

    /**
     * Binds a {@link ULCTextArea}.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param textArea
     *            target textArea
     */
    public void bindTextArea(String propertyName, ULCTextArea textArea) {
        attach(new TextAreaBinder(getModel(), propertyName, textArea));
    }

    /**
     * Binds {@link ULCList}.
     *
     * @param propertyName
     *            name of the property bound to the widget
     * @param widget
     *            target widget
     */
    public void bindList(String propertyName, final ULCList widget) {
        attach(new ListBinder(getModel(), propertyName, widget));
    }

    /**
     * Binds an {@link ULCLabel} with icon. Uses a propertyName for text, a propertyName for icon.
     * Text and icon property names can be <code>null</code>
     *
     * @param textPropertyName
     *            propertyName for the text value
     * @param iconPropertyName
     *            propertyName for the icon value
     * @param widget
     *            ULCLabel instance
     */
    public void bindLabelWithIcon(String textPropertyName, String iconPropertyName, final ULCLabel widget) {
        // Either property name may be null. In that case that part of the label is not bound.
        if (textPropertyName != null) {
            attach(new ViewUpdaterBinder(textPropertyName, new IViewUpdater() {

                @Override
                public void updateView(final Object newValue) {
                    // A null text value clears the label instead of showing "null".
                    widget.setText(newValue == null ? "" : newValue.toString());

                }
            }));
        }
        if (iconPropertyName != null) {
            attach(new ViewUpdaterBinder(iconPropertyName, new IViewUpdater() {

                @Override
                public void updateView(final Object newValue) {
                    // The icon property must hold a ULCIcon or null. Any other type fails with a
                    // ClassCastException.
                    widget.setIcon((ULCIcon)newValue);
                }
            }));
        }
    }

    /**
     * Binds a value listener for the mandatory state property. The listener is informed when the
     * mandatory state value changes.
     *
     * @param propertyName
     *            the property to attach the listener to
     * @param valueListener
     *            value listener
     */
    public void bindMandatoryStateListener(String propertyName, IViewUpdater valueListener) {
        // Listens to the derived mandatory-state property name, not to the value property itself.
        attach(new ViewUpdaterBinder(FormModel.getMandatoryStatePropertyName(propertyName), valueListener));
    }

    /**
     * Binds a value listener for the enabled state property. The listener is informed when the
     * value changes.
     *
     * @param propertyName
     *            the property to attach the listener to
     * @param viewUpdater
     *            value listener
     */
    public void bindEnabledStateListener(String propertyName, IViewUpdater viewUpdater) {
        attach(new ViewUpdaterBinder(FormModel.getEnabledStatePropertyName(propertyName), viewUpdater));
    }

    /**
     * Binds a value listener for the read only state property. The listener is informed when the
     * value changes
     *
     * @param propertyName
     *            the property to attach the listener to
     * @param viewUpdater
     *            value listener
     */
    public void bindReadonlyStateListener(String propertyName, IViewUpdater viewUpdater) {
        attach(new ViewUpdaterBinder(FormModel.getReadonlyStatePropertyName(propertyName), viewUpdater));
    }

    /**
     * Binds a value listener for the error state property. The listener is informed when the
     * value changes.
     *
     * @param propertyName
     *            the property to attach the listener to
     * @param viewUpdater
     *            value listener
     */
    public void bindErrorStateListener(String propertyName, IViewUpdater viewUpdater) {
        // The updater is bound to the derived error-state property, not to the given property
        // name.
        propertyName = FormModel.getErrorStatePropertyName(propertyName);
        bindViewUpdater(propertyName, viewUpdater);
    }

    /**
     * Registers and initializes a ViewUpdater for a given property name.
     *
     * @param propertyName
     *            the property to attach the view updater to
     * @param viewUpdater
     *            view updater informed of value changes
     */
    public void bindViewUpdater(String propertyName, IViewUpdater viewUpdater) {
        attach(new ViewUpdaterBinder(propertyName, viewUpdater));
    }

    /**
     * Attaches a binding to the current model and adds it to the list of active bindings
     *
     * @param binding
     *            the binding to attach
     */
    public void attach(IFormModelBinding binding) {
        // Without a model, the binding is only stored. A later setModel attaches it through
        // moveBindings.
        T model = getModel();
        if (model != null) {
            binding.attachToModel(model);
        }
        // The binding is added only after attaching, so an exception in attachToModel leaves it
        // unregistered.
        fBindings.add(binding);
    }
}
