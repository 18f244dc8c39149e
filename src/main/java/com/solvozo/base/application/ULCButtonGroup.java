/*
 * Keeps toggle buttons together so that selecting one deselects the rest: add records the button
 * and links it back to this group.
 */
package com.solvozo.base.application;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons of which at most one is selected.
 */
public class ULCButtonGroup extends ULCProxy {

    private static final long serialVersionUID = 1L;

    private final List<ULCToggleButton> fButtons = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public void add(ULCToggleButton button) {
        fButtons.add(button);
        button.setGroup(this);
    }

    /**
     * Deselects every other selected member and leaves the given button as it is.
     */
    void selected(ULCToggleButton button) {
        for (ULCToggleButton other : fButtons) {
            if (other != button && other.isSelected()) {
                other.setSelected(false);
            }
        }
    }
}
