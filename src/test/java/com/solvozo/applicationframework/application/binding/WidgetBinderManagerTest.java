/*
 * Checks that a widget binder manager ties widgets to a FormModel over a Person bean. When a
 * binding is made, the widget shows the model's current value. Client events delivered with send
 * write back to the bean, and model changes are pushed out to every widget bound to that property.
 * Widgets are built with create, and bindings are made inside Sessions.run, so both happen within
 * fSession. The third test starts with a manager that has no model and expects its bindings to
 * follow each model passed to setModel.
 */
package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.EnumMapperTest;
import com.solvozo.applicationframework.application.form.model.EnumMapperTest.Size;
import com.solvozo.applicationframework.application.form.model.FormModel;
import com.solvozo.applicationframework.application.form.model.IMapper;
import com.solvozo.applicationframework.application.form.model.ULCEnumSpinnerListModel;
import com.solvozo.base.application.*;
import com.solvozo.base.application.datatype.ULCAbstractErrorManager;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.IProxy;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.ErrorObject;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.testsupport.Sessions;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

public class WidgetBinderManagerTest {

    /**
     * Bean with getter and setter pairs; its starting values (Ann, red, f, LARGE, 30, false, null
     * icon) are what the first assertions read back through the widgets.
     */
    public static class Person {
        private String fName = "Ann", fColor = "red", fGender = "f";
        private Size fSize = Size.LARGE;
        private int fAge = 30;
        /**
         * Stays false by default, so the checkbox bound with the false flag shows selected, and
         * unselecting it from the client sets this to true.
         */
        private boolean fActive;
        private ULCIcon fIcon;
        public String getName() { return fName; }
        public void setName(String name) { fName = name; }
        public String getColor() { return fColor; }
        public void setColor(String color) { fColor = color; }
        public String getGender() { return fGender; }
        public void setGender(String gender) { fGender = gender; }
        public Size getSize() { return fSize; }
        public void setSize(Size size) { fSize = size; }
        public int getAge() { return fAge; }
        public void setAge(int age) { fAge = age; }
        public boolean isActive() { return fActive; }
        public void setActive(boolean active) { fActive = active; }
        public ULCIcon getIcon() { return fIcon; }
        public void setIcon(ULCIcon icon) { fIcon = icon; }
    }

    /** Shows the lower-case model values in upper case. */
    static class Upper extends ULCListModel implements IMapper<String, String> {
        /**
         * The list items are the upper-case forms of the model colors, so mapToForm("red") gives
         * "RED", which the combo and list can select.
         */
        Upper() { super("RED", "BLUE"); }
        /**
         * Null passes through unchanged in both directions; mapToModel turns the client's "Blue"
         * into the model value "blue".
         */
        public String mapToForm(String value) { return value == null ? null : value.toUpperCase(); }
        public String mapToModel(String value) { return value == null ? null : value.toLowerCase(); }
    }

    /**
     * JUnit Jupiter makes a new test instance per method, so every test gets its own session,
     * person, model and manager.
     */
    private final ULCSession fSession = Sessions.newSession();
    private final Person fPerson = new Person();
    /**
     * Wraps fPerson itself, so the assertions can read written values straight from the bean.
     */
    private final FormModel<Person> fModel = new FormModel<>(fPerson);
    private final WidgetBinderManager<FormModel<Person>> fManager = new WidgetBinderManager<>(fModel);

    /**
     * Plays a client event: the named method is invoked on the proxy within fSession with the
     * given arguments.
     */
    private void send(IProxy proxy, String method, Object... arguments) {
        Sessions.send(fSession, proxy, method, arguments);
    }

    /**
     * Runs the supplier through Sessions.call, so the widget is constructed within fSession rather
     * than outside any session.
     */
    private <P extends ULCProxy> P create(java.util.function.Supplier<P> proxy) {
        return Sessions.call(fSession, proxy);
    }

    @Test
    void widgetsShowTheModelAndWriteClientChanges() {
        ULCTextArea notes = create(ULCTextArea::new);
        ULCComboBox combo = create(() -> new ULCComboBox(new Upper()));
        ULCList list = create(() -> new ULCList(new Upper()));
        // The spinner's list comes from an enum mapper with the "size" prefix and the test
        // resources, so LARGE shows as the resource text "gross".
        ULCSpinner spinner = create(() -> new ULCSpinner(new ULCEnumSpinnerListModel<>("size", Size.class, EnumMapperTest.resources())));
        ULCSlider slider = create(() -> new ULCSlider(0, 100, 0));
        ULCCheckBox inactive = create(() -> new ULCCheckBox("inactive"));
        ULCRadioButton female = create(() -> new ULCRadioButton("f")), male = create(() -> new ULCRadioButton("m"));
        ULCLabel label = create(ULCLabel::new);
        // The radio buttons are grouped before they are bound, so selecting one later deselects
        // the other; each bind call pushes the current model value, which the next assertion
        // reads.
        Sessions.run(fSession, () -> {
            ULCButtonGroup group = new ULCButtonGroup();
            group.add(female);
            group.add(male);
            fManager.bindTextArea("name", notes);
            fManager.bindComboBox("color", combo);
            fManager.bindList("color", list);
            fManager.bindSpinner("size", spinner);
            fManager.bindSlider("age", slider);
            fManager.bindCheckBox("active", inactive, false);
            fManager.bindRadioButton("gender", female, "f");
            fManager.bindRadioButton("gender", male, "m");
            // One label takes its text from "name" and its icon from "icon", so it reacts to both
            // properties.
            fManager.bindLabelWithIcon("name", "icon", label);
        });
        // a null selection is always overwritten
        assertEquals(List.of("Ann", "RED", "RED", "gross", 30, true, true, false, "Ann"), List.of(notes.getText(),
                combo.getSelectedItem(), list.getSelectedValue(), spinner.getValue(), slider.getValue(),
                inactive.isSelected(), female.isSelected(), male.isSelected(), label.getText()));

        // SMALL and LARGE have resources under the "size" prefix, and MEDIUM has none, so it shows
        // its enum name.
        assertEquals(List.of("klein", "MEDIUM", "gross"), spinner.getModel().getList());
        // Writing "t" from the text area sets the name, and the label bound to the same property
        // follows.
        send(notes, "updateText", "t");
        assertEquals("t", label.getText());
        send(combo, "updateSelectedItem", "Blue");
        // the selection already equals the model value, so it is kept
        assertEquals("Blue", combo.getSelectedItem());
        // The model now holds "blue", and the list bound to the same color shows its mapped form
        // "BLUE".
        assertEquals("BLUE", list.getSelectedValue());
        // Selecting index 0 picks "RED", which is written as "red"; the combo's "Blue" no longer
        // matches and is replaced by "RED", as checked below.
        send(list.getSelectionModel(), "updateSelection", 0, 0);
        // The resource text "klein" maps back to Size.SMALL.
        send(spinner, "updateValue", "klein");
        send(slider, "updateValue", 5);
        send(inactive, "updateSelected", false);
        // Selecting male writes "m", and the button group clears female.
        send(male, "updateSelected", true);
        assertEquals(List.of("t", "red", Size.SMALL, 5, true, "m"), List.of(fPerson.getName(), fPerson.getColor(),
                fPerson.getSize(), fPerson.getAge(), fPerson.isActive(), fPerson.getGender()));
        assertEquals("RED", combo.getSelectedItem());
        assertFalse(female.isSelected());

        ULCIcon icon = new ULCIcon(null);
        // Only the slider is uploaded, so the first SET_STATE among the requests captured next
        // belongs to it.
        Sessions.run(fSession, slider::upload);
        // Captures the requests produced while the model changes inside the session.
        Request[] sent = Sessions.run(fSession, () -> {
            fModel.setProperty("age", 70);
            fModel.setProperty("name", null);
            fModel.setProperty("icon", icon);
            fModel.setProperty("size", null);
        });
        Request state = Sessions.ofKind(sent, Request.SET_STATE).get(0);
        // The state request targets the slider's Oid and carries ("value", 70).
        assertEquals(Sessions.call(fSession, () -> ((Oid)slider.getRef()).getId()), state.getOid());
        assertArrayEquals(new Object[] {"value", 70}, (Object[])state.getArguments().toObject());
        // A null name shows as an empty label text.
        assertEquals("", label.getText());
        assertSame(icon, label.getIcon());
        // a null model value is never written to the spinner
        assertEquals("klein", spinner.getValue());
    }

    @Test
    void textFieldKeepsRejectedInputAndIgnoresNull() {
        ULCAbstractErrorManager errors = create(ULCAbstractErrorManager::new);
        ULCTextField checked = create(ULCTextField::new), plain = create(ULCTextField::new);
        Sessions.run(fSession, () -> {
            fManager.bindTextField("name", checked, errors);
            fManager.bindTextField("color", plain, null);
        });
        ErrorObject error = new ErrorObject("bad", "x!");
        // The client reports an error for the checked field's ref before sending the value, so
        // "x!" is stored as illegal input instead of as the name.
        send(errors, "updateError", Sessions.call(fSession, checked::getRef), error);
        send(checked, "updateValue", "x!");
        assertSame(error, fModel.getIllegalInput("name"));
        assertEquals("Ann", fPerson.getName());
        // Refreshing from the model keeps the rejected "x!" in the field rather than putting back
        // "Ann".
        Sessions.run(fSession, fManager::updateFromModel);
        assertEquals("x!", checked.getValue());
        // A value with no reported error is written to the bean and clears the stored illegal
        // input.
        send(checked, "updateValue", "Bob");
        assertEquals("Bob", fPerson.getName());
        assertNull(fModel.getIllegalInput("name"));

        // With no error manager, "x!" goes straight to the bean; the following null is ignored, so
        // the color stays "x!".
        send(plain, "updateValue", "x!");
        send(plain, "updateValue", (Object)null);
        assertEquals("x!", fPerson.getColor());
    }

    @Test
    void bindingsMoveToEachNewModel() {
        // Starts without a model, so the bindings and listeners below wait until setModel supplies
        // one.
        WidgetBinderManager<FormModel<Person>> manager = new WidgetBinderManager<>();
        ULCSlider slider = create(() -> new ULCSlider(0, 100, 0));
        List<Object> seen = new ArrayList<>();
        Sessions.run(fSession, () -> {
            manager.bindSlider("age", slider);
            manager.bindMandatoryStateListener("age", value -> seen.add("mandatory " + value));
            manager.bindEnabledStateListener("age", value -> seen.add("enabled " + value));
            manager.bindReadonlyStateListener("age", value -> seen.add("readonly " + value));
            manager.bindErrorStateListener("age", value -> seen.add("error " + value));
        });
        // Setting the model pushes age 30 to the slider and calls each state listener once with
        // its current value, null, giving the first four entries.
        manager.setModel(fModel);
        assertEquals(30, slider.getValue());
        ErrorObject error = new ErrorObject("bad", 30);
        // Each state change then reaches its own listener in order: mandatory, enabled, readonly,
        // error.
        fModel.setProperty(FormModel.getMandatoryStatePropertyName("age"), true);
        fModel.setProperty(FormModel.getEnabledStatePropertyName("age"), false);
        fModel.setProperty(FormModel.getReadonlyStatePropertyName("age"), true);
        fModel.setErrorForProperty("age", error);
        assertEquals(List.of("mandatory null", "enabled null", "readonly null", "error null", "mandatory true",
                "enabled false", "readonly true", "error " + error), seen);

        Person other = new Person();
        other.setAge(60);
        // Moving to a new model detaches from fModel: a later change there leaves the slider at
        // 60, and the client's 7 goes only to other.
        manager.setModel(new FormModel<>(other));
        fModel.setProperty("age", 1);
        assertEquals(60, slider.getValue());
        send(slider, "updateValue", 7);
        assertEquals(List.of(1, 7), List.of(fPerson.getAge(), other.getAge()));
        // A direct bean change bypasses the model, so the slider shows 8 only after
        // updateFromModel.
        other.setAge(8);
        Sessions.run(fSession, manager::updateFromModel);
        assertEquals(8, slider.getValue());
    }
}
