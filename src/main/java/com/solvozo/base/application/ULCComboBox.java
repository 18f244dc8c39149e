/*
 * Shows a list model as a choice of one item and keeps the chosen item the same on both sides.
 * Server code sets it through setSelectedItem, which reaches the client only when the new item
 * differs by equals. The client's choice comes back through the dispatcher into
 * updateSelectedItem.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.server.IDispatcher;

/**
 * A choice of one element of its model; the client's choice tells the action listeners.
 */
public class ULCComboBox extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private static final String ACTION_LISTENERS = "action";

    private final ULCListModel fModel;
    private Object fSelectedItem;

    public ULCComboBox(ULCListModel model) {
        fModel = model;
    }

    public ULCListModel getModel() {
        return fModel;
    }

    public Object getSelectedItem() {
        return fSelectedItem;
    }

    public void setSelectedItem(Object selectedItem) {
        fSelectedItem = setStateUI("selectedItem", fSelectedItem, selectedItem);
    }

    public void addActionListener(IActionListener listener) {
        addListener(ACTION_LISTENERS, listener);
    }

    /**
     * Stores the client's choice without sending it back, since the client already shows it, then
     * tells each action listener, even when the item equals the old one.
     */
    protected void updateSelectedItem(Object selectedItem) {
        fSelectedItem = selectedItem;
        ActionEvent event = new ActionEvent(this);
        for (IActionListener listener : (IActionListener[]) getListeners(ACTION_LISTENERS, IActionListener.class)) {
            listener.actionPerformed(event);
        }
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("model", fModel);
        // Sent on upload only when an item is chosen, because null is the default here.
        setStateUI("selectedItem", null, fSelectedItem);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCComboBoxDispatcher();
    }

    protected class ULCComboBoxDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        public void updateSelectedItem(Object selectedItem) {
            ULCComboBox.this.updateSelectedItem(selectedItem);
        }
    }
}
