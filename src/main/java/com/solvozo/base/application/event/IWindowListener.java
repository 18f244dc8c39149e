/*
 * Receives a WindowEvent in its one method, windowClosing; it is serializable through
 * IEventListener.
 */
package com.solvozo.base.application.event;

public interface IWindowListener extends IEventListener {

    void windowClosing(WindowEvent event);
}
