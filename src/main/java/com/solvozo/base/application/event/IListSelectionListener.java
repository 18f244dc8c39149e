/*
 * Receives a ListSelectionEvent in its one method; it is serializable through IEventListener.
 */
package com.solvozo.base.application.event;

public interface IListSelectionListener extends IEventListener {

    void valueChanged(ListSelectionEvent event);
}
