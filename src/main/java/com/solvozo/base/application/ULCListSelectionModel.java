/*
 * Keeps one selected interval as a lowest and a highest index, with -1 for both when nothing is
 * selected. Server calls store the interval and ask the client to show it. The client's own
 * changes come through the dispatcher into updateSelection, which stores them without sending them
 * back and tells the listeners.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IListSelectionListener;
import com.solvozo.base.application.event.ListSelectionEvent;
import com.solvozo.base.server.IDispatcher;

/**
 * The selected interval of a list (-1 for none); the client's changes tell the list selection listeners.
 */
public class ULCListSelectionModel extends ULCProxy {

    private static final long serialVersionUID = 1L;

    private static final String LIST_SELECTION_LISTENERS = "listSelection";

    private int fMinSelectionIndex = -1;
    /**
     * Has no getter; it is kept so that upload can send the full interval.
     */
    private int fMaxSelectionIndex = -1;

    public int getMinSelectionIndex() {
        return fMinSelectionIndex;
    }

    public void setSelectionInterval(int index0, int index1) {
        // The ends may come in either order: setSelectionInterval(5, 2) stores 2 and 5.
        fMinSelectionIndex = Math.min(index0, index1);
        fMaxSelectionIndex = Math.max(index0, index1);
        invokeUI("setSelectionInterval", new Object[] {fMinSelectionIndex, fMaxSelectionIndex});
    }

    public void clearSelection() {
        fMinSelectionIndex = -1;
        fMaxSelectionIndex = -1;
        invokeUI("clearSelection");
    }

    public void addListSelectionListener(IListSelectionListener listener) {
        addListener(LIST_SELECTION_LISTENERS, listener);
    }

    /**
     * Takes the indices as the client reports them, without reordering them; each listener gets
     * the same event.
     */
    protected void updateSelection(int minSelectionIndex, int maxSelectionIndex) {
        fMinSelectionIndex = minSelectionIndex;
        fMaxSelectionIndex = maxSelectionIndex;
        ListSelectionEvent event = new ListSelectionEvent(this);
        for (IListSelectionListener listener
                : (IListSelectionListener[]) getListeners(LIST_SELECTION_LISTENERS, IListSelectionListener.class)) {
            listener.valueChanged(event);
        }
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // With -1, meaning nothing is selected, upload sends no interval.
        if (fMinSelectionIndex >= 0) {
            invokeUI("setSelectionInterval", new Object[] {fMinSelectionIndex, fMaxSelectionIndex});
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCListSelectionModelDispatcher();
    }

    protected class ULCListSelectionModelDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateSelection(int minSelectionIndex, int maxSelectionIndex) {
            ULCListSelectionModel.this.updateSelection(minSelectionIndex, maxSelectionIndex);
        }
    }
}
