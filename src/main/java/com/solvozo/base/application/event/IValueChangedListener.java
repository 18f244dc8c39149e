/*
 * Receives a ValueChangedEvent in its one method; it is serializable through IEventListener.
 */
package com.solvozo.base.application.event;

public interface IValueChangedListener extends IEventListener {

    void valueChanged(ValueChangedEvent event);
}
