/*
 * Receives a SelectionChangedEvent in its one method; it is serializable through IEventListener.
 */
package com.solvozo.base.application.event;

public interface ISelectionChangedListener extends IEventListener {

    void selectionChanged(SelectionChangedEvent event);
}
