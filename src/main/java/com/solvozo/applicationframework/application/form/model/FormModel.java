/*
 * Exposes a bean's properties by name through JavaBeans introspection. Names ending in a state
 * suffix such as .error are kept in an internal map instead of the bean. Each write reads the old
 * value first and notifies the listeners of that exact name only when the value changed. Commands
 * are stacked for undo. validate nulls every stored error state before running the validators in
 * the order they were added.
 */
package com.solvozo.applicationframework.application.form.model;

import com.solvozo.base.shared.ErrorObject;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Reads and writes the properties of a bean and tells the listeners of a property about its
 * changes. The state of a property (illegal input, error, mandatory, enabled, read-only) is kept
 * by the model itself under the derived names of the static <code>get...PropertyName</code>
 * methods; an unset state is <code>null</code>.
 */
public class FormModel<T> implements Serializable {

    /**
     * A state name is the property name plus one of these suffixes, e.g. age.error for age.
     */
    private static final String ILLEGAL_INPUT = ".illegalInput";
    private static final String MANDATORY = ".mandatory";
    private static final String ENABLED = ".enabled";
    private static final String READONLY = ".readonly";
    private static final String ERROR = ".error";
    /**
     * The suffixes isStateProperty checks; a name ending in a suffix not listed here would be
     * looked up on the bean.
     */
    private static final String[] STATE_SUFFIXES = {ILLEGAL_INPUT, MANDATORY, ENABLED, READONLY, ERROR};

    private final T fBean;
    /**
     * State values by full name; a state cleared with null keeps its key with a null value.
     */
    private final Map<String, Object> fStates = new HashMap<>();
    /**
     * Listeners per exact name; the linked map keeps the order in which names were first listened
     * to, and update(true) fires them in that order.
     */
    private final Map<String, List<PropertyChangeListener>> fListeners = new LinkedHashMap<>();
    private final List<IValidator> fValidators = new ArrayList<>();
    /**
     * Executed commands, newest last.
     */
    private final List<SetPropertyCommand> fCommands = new ArrayList<>();

    public FormModel(T bean) {
        fBean = bean;
    }

    public Object getProperty(String propertyName) {
        if (isStateProperty(propertyName)) {
            return fStates.get(propertyName);
        }
        Method getter = getDescriptor(propertyName).getReadMethod();
        if (getter == null) {
            throw new PropertyAccessException("No getter for property " + propertyName);
        }
        return invoke(getter, propertyName);
    }

    /**
     * Writes the property and tells its listeners when the value changed. A value written to a bean
     * property clears the illegal input of that property.
     */
    public void setProperty(String propertyName, Object value) {
        // Read before writing: it gives the event's old value and makes an unknown bean property,
        // or one without a getter, fail before anything is written.
        Object oldValue = getProperty(propertyName);
        if (isStateProperty(propertyName)) {
            fStates.put(propertyName, value);
        } else {
            Method setter = getDescriptor(propertyName).getWriteMethod();
            if (setter == null) {
                throw new PropertyAccessException("No setter for property " + propertyName);
            }
            invoke(setter, propertyName, value);
            // Valid input replaces illegal input: writing age clears age.illegalInput through this
            // recursive call, which fires that state's own change event.
            if (getIllegalInput(propertyName) != null) {
                setProperty(getIllegalInputPropertyName(propertyName), null);
            }
        }
        // Compares with the value passed in, not a re-read of the bean; writing 5 over 5 fires
        // nothing.
        if (!Objects.equals(oldValue, value)) {
            fire(new PropertyChangeEvent(this, propertyName, oldValue, value));
        }
    }

    /**
     * Executes the command and keeps it for {@link #undo()}.
     */
    public void setProperty(SetPropertyCommand command) {
        // The old value is captured before the write so that the command holds what it replaces.
        command.setOldValue(getProperty(command.getPropertyName()));
        setProperty(command.getPropertyName(), command.getNewValue());
        fCommands.add(command);
    }

    /**
     * Undoes the last executed command, if there is one.
     */
    public void undo() {
        if (!fCommands.isEmpty()) {
            // The command leaves the history before its undo runs, so the next undo reaches the
            // command before it.
            fCommands.remove(fCommands.size() - 1).undo(this);
        }
    }

    /**
     * Runs the validators and, when fireAll is true, tells the listeners of every property its current value.
     */
    public void update(boolean fireAll) {
        validate();
        if (fireAll) {
            // Iterates a copy of the names, because listeners called in the loop may add or remove
            // listeners and change the map.
            for (String propertyName : new ArrayList<>(fListeners.keySet())) {
                // null is passed as the old value; fire calls the listeners whatever the old and
                // new values are.
                fire(new PropertyChangeEvent(this, propertyName, null, getProperty(propertyName)));
            }
        }
    }

    /**
     * Clears the error states, then runs the validators, which set the errors of the current values.
     */
    public void validate() {
        // Iterates a copy while setProperty writes to fStates; a set age.error is nulled, and its
        // listeners are told, before any validator can set it again.
        for (String propertyName : new ArrayList<>(fStates.keySet())) {
            if (propertyName.endsWith(ERROR)) {
                setProperty(propertyName, null);
            }
        }
        for (IValidator validator : fValidators) {
            validator.validate(this);
        }
    }

    public void addValidator(IValidator validator) {
        fValidators.add(validator);
    }

    public void setErrorForProperty(String propertyName, ErrorObject error) {
        setProperty(getErrorStatePropertyName(propertyName), error);
    }

    public Object getIllegalInput(String propertyName) {
        return fStates.get(getIllegalInputPropertyName(propertyName));
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        fListeners.computeIfAbsent(propertyName, key -> new ArrayList<>()).add(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        List<PropertyChangeListener> listeners = fListeners.get(propertyName);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                fListeners.remove(propertyName);
            }
        }
    }

    public static String getIllegalInputPropertyName(String propertyName) {
        return propertyName + ILLEGAL_INPUT;
    }

    public static String getMandatoryStatePropertyName(String propertyName) {
        return propertyName + MANDATORY;
    }

    public static String getEnabledStatePropertyName(String propertyName) {
        return propertyName + ENABLED;
    }

    public static String getReadonlyStatePropertyName(String propertyName) {
        return propertyName + READONLY;
    }

    public static String getErrorStatePropertyName(String propertyName) {
        return propertyName + ERROR;
    }

    /**
     * For example, age.enabled is a state and never reaches the bean, whether or not the bean has
     * an age property.
     */
    private static boolean isStateProperty(String propertyName) {
        for (String suffix : STATE_SUFFIXES) {
            if (propertyName.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private void fire(PropertyChangeEvent event) {
        List<PropertyChangeListener> listeners = fListeners.get(event.getPropertyName());
        if (listeners != null) {
            // The copy lets a listener remove itself or others while the event is delivered.
            for (PropertyChangeListener listener : new ArrayList<>(listeners)) {
                listener.propertyChange(event);
            }
        }
    }

    private PropertyDescriptor getDescriptor(String propertyName) {
        try {
            // Introspects the bean class on each lookup and searches its descriptors by name; a
            // name that matches none falls through to the Unknown property exception.
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(fBean.getClass()).getPropertyDescriptors()) {
                if (descriptor.getName().equals(propertyName)) {
                    return descriptor;
                }
            }
        } catch (IntrospectionException e) {
            throw new PropertyAccessException("Cannot introspect " + fBean.getClass().getName(), e);
        }
        throw new PropertyAccessException("Unknown property " + propertyName);
    }

    private Object invoke(Method method, String propertyName, Object... arguments) {
        try {
            // Exceptions thrown by the bean's own getter or setter, and arguments of the wrong
            // type, are rethrown as PropertyAccessException naming the property.
            return method.invoke(fBean, arguments);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new PropertyAccessException("Cannot access property " + propertyName, e);
        }
    }
}
