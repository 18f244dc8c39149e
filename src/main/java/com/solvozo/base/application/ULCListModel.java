/*
 * Holds the elements of a list or combo box. They are copied from the constructor's arguments, so
 * later changes to a passed array don't reach the model, and upload sends a copy of the whole list
 * to the client.
 */
package com.solvozo.base.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The elements that a list or combo box shows.
 */
public class ULCListModel extends ULCProxy {

    private static final long serialVersionUID = 1L;

    private final List<Object> fElements;

    public ULCListModel(Object... elements) {
        fElements = new ArrayList<>(Arrays.asList(elements));
    }

    public int getSize() {
        return fElements.size();
    }

    public Object getElementAt(int index) {
        return fElements.get(index);
    }

    /**
     * Uses equals and gives the first match, or -1 when nothing matches.
     */
    public int indexOf(Object element) {
        return fElements.indexOf(element);
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("elements", new ArrayList<>(fElements));
    }
}
