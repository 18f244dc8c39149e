/*
 * Receives an ActionEvent in its one method; it is serializable through IEventListener.
 */
package com.solvozo.base.application.event;

public interface IActionListener extends IEventListener {

    void actionPerformed(ActionEvent event);
}
