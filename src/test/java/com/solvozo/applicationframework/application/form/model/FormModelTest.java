/*
 * Tests FormModel over a Bean: setting properties by name or by SetPropertyCommand, change events
 * and undo, range validation errors, and the mandatory, enabled, readonly and illegal-input states
 * the model keeps apart from the bean. listen records each event as "property:old>new" in fEvents,
 * and the assertions compare those strings. The last test expects PropertyAccessException for
 * unknown, read-only, mistyped and failing properties.
 */
package com.solvozo.applicationframework.application.form.model;

import com.solvozo.base.shared.ErrorObject;
import org.junit.jupiter.api.Test;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

public class FormModelTest {

    /**
     * getFixed has no setter and setBroken always throws, so the access-error test can hit both
     * cases; age is an Integer, so a String value cannot be set.
     */
    public static class Bean {
        private String fName = "Ann";
        private Integer fAge = 30;
        public String getName() { return fName; }
        public void setName(String name) { fName = name; }
        public Integer getAge() { return fAge; }
        public void setAge(Integer age) { fAge = age; }
        public String getFixed() { return "f"; }
        public String getBroken() { return null; }
        public void setBroken(String broken) { throw new IllegalStateException(); }
    }

    private final Bean fBean = new Bean();
    private final FormModel<Bean> fModel = new FormModel<>(fBean);
    private final List<String> fEvents = new ArrayList<>();

    private void listen(String propertyName) {
        fModel.addPropertyChangeListener(propertyName, e ->
                fEvents.add(e.getPropertyName() + ":" + e.getOldValue() + ">" + e.getNewValue()));
    }

    @Test
    void propertiesChangeTellListenersAndUndo() {
        listen("name");
        listen("age");
        fModel.setProperty("name", "Bob");
        // Setting the same value again fires no event, so only one name:Ann>Bob is recorded.
        fModel.setProperty("name", "Bob");
        assertEquals("Bob", fBean.getName());
        // The command records the old value 30 when the model applies it.
        SetPropertyCommand command = new SetPropertyCommand("age", 40);
        fModel.setProperty(command);
        assertEquals(30, command.getOldValue());
        fModel.setProperty(new SetPropertyCommand("name", "Cy"));
        assertEquals(List.of("name:Ann>Bob", "age:30>40", "name:Bob>Cy"), fEvents);

        // undo restores the last command's old value, then update(true) tells every listener its current value
        fEvents.clear();
        // The first undo puts the name back from Cy to Bob, and the second puts the age back from
        // 40 to 30.
        fModel.undo();
        fModel.undo();
        assertEquals(30, fBean.getAge());
        assertEquals("Bob", fBean.getName());
        assertEquals("name:Cy>Bob", fEvents.get(0));
        // The last three events are the age undo, then the refresh, whose old values are null so
        // that every listener fires.
        assertEquals(List.of("age:40>30", "name:null>Bob", "age:null>30"), fEvents.subList(fEvents.size() - 3, fEvents.size()));
    }

    @Test
    void rangeValidatorSetsAndClearsErrors() {
        // With these bounds, 51 gives an error whose parameters are 18 and 50, and 50 gives none.
        RangeValidator<Integer> range = new RangeValidator<>(50, 18, "age");
        fModel.addValidator(range);
        listen(FormModel.getErrorStatePropertyName("age"));
        fModel.setProperty("age", 51);
        // validate stores the error under the age error-state property, which the listener sees as
        // one event.
        fModel.validate();
        ErrorObject error = (ErrorObject)fModel.getProperty(FormModel.getErrorStatePropertyName("age"));
        assertEquals("ERROR_CODE.value.not.in.range", error.getErrorCode());
        assertEquals(51, error.getIllegalValue());
        assertArrayEquals(new Object[] {18, 50}, error.getParameters());
        fModel.setProperty("age", 50);
        // update(false) validates again, and the error is cleared, giving the listener its second
        // and last event.
        fModel.update(false);
        assertNull(fModel.getProperty(FormModel.getErrorStatePropertyName("age")));
        assertEquals(2, fEvents.size());

        RangeValidator<Integer> upTo5 = new RangeValidator<>(null, 5, "age");
        assertNull(upTo5.validateValue(-100));
        assertEquals("ERROR_CODE.value.not.in.range", upTo5.validateValue(6));
        assertNull(new RangeValidator<>(5, null, "age").validateValue(1000));
        // A null value yields no error, and a validator with both bounds null is refused in its
        // constructor.
        assertNull(range.validateValue(null));
        assertThrows(IllegalArgumentException.class, () -> new RangeValidator<Integer>(null, null, "age"));
    }

    @Test
    void statePropertiesAndIllegalInput() {
        String illegal = FormModel.getIllegalInputPropertyName("name");
        List<String> states = List.of(illegal, FormModel.getMandatoryStatePropertyName("name"),
                FormModel.getEnabledStatePropertyName("name"), FormModel.getReadonlyStatePropertyName("name"));
        states.forEach(this::listen);
        ErrorObject error = new ErrorObject("bad", "x!");
        // The mandatory, enabled and readonly states are stored in the model and read back as set.
        for (String state : states.subList(1, 4)) {
            fModel.setProperty(state, true);
            assertEquals(true, fModel.getProperty(state));
        }
        // The illegal input is kept in the model only; the bean's name stays Ann.
        fModel.setProperty(illegal, error);
        assertSame(error, fModel.getIllegalInput("name"));
        assertEquals("Ann", fBean.getName());
        // the next value of the property clears its illegal input
        fModel.setProperty("name", "Bob");
        assertNull(fModel.getIllegalInput("name"));
        // Five events: the three states, the illegal input set, then the illegal input cleared to
        // null by the new name.
        assertEquals(5, fEvents.size());
        assertEquals(illegal + ":" + error + ">null", fEvents.get(4));
    }

    @Test
    void propertyAccessErrors() {
        assertThrows(PropertyAccessException.class, () -> fModel.getProperty("unknown"));
        assertThrows(PropertyAccessException.class, () -> fModel.setProperty("unknown", 1));
        // "fixed" has a getter but no setter, so setting it fails.
        assertThrows(PropertyAccessException.class, () -> fModel.setProperty("fixed", "g"));
        assertThrows(PropertyAccessException.class, () -> fModel.setProperty("age", "old"));
        // The setter's exception is wrapped: the cause is the InvocationTargetException from the
        // reflective call.
        PropertyAccessException e = assertThrows(PropertyAccessException.class, () -> fModel.setProperty("broken", "b"));
        assertInstanceOf(InvocationTargetException.class, e.getCause());
    }
}
