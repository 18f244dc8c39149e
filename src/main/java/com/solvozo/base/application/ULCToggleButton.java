/*
 * Holds a selected flag and an optional button group, both kept as states through setStateUI.
 * Selection reaches the flag from code through setSelected, or from the client through the
 * dispatcher's updateSelected. In both paths, selecting calls the group's selected method, and
 * only the client path fires the value-changed listeners. Deselecting never calls the group.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.server.IDispatcher;

/**
 * A button that the client selects and deselects; in a button group, selecting it deselects the others.
 */
public abstract class ULCToggleButton extends ULCAbstractButton implements IButtonGroupMember {

    private static final long serialVersionUID = 1L;

    private boolean fSelected;
    private ULCButtonGroup fGroup;

    protected ULCToggleButton(String text) {
        // Passes null to the superclass, then sets the text through setText, so the text follows
        // the setter's path.
        super(null);
        setText(text);
    }

    public boolean isSelected() {
        return fSelected;
    }

    public void setSelected(boolean selected) {
        fSelected = setStateUI("selected", fSelected, selected);
        if (selected && fGroup != null) {
            fGroup.selected(this);
        }
    }

    public void addValueChangedListener(IValueChangedListener listener) {
        addValueChangedListenerImpl(listener);
    }

    protected void updateSelected(boolean selected) {
        fSelected = selected;
        // The group's selected call runs before the listeners are fired.
        if (selected && fGroup != null) {
            fGroup.selected(this);
        }
        fireValueChanged();
    }

    /**
     * @deprecated use {@link ULCButtonGroup#add(ULCToggleButton)}
     */
    @Deprecated
    public void setGroup(ULCButtonGroup group) {
        fGroup = (ULCButtonGroup) setStateUI("group", fGroup, group);
    }

    public ULCButtonGroup getGroup() {
        return fGroup;
    }

    public boolean isInButtonGroup() {
        return fGroup != null;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // The old values false and null match the start values of the two fields.
        setStateUI("selected", false, fSelected);
        setStateUI("group", null, fGroup);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCToggleButtonDispatcher();
    }

    protected class ULCToggleButtonDispatcher extends ULCAbstractButtonDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateSelected(boolean selected) {
            ULCToggleButton.this.updateSelected(selected);
        }
    }
}
