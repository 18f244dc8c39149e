package com.solvozo.base.application;

import com.solvozo.base.application.event.IActionListener;

/**
 * An action that buttons and menu items run when the client clicks them.
 */
public interface IAction extends IActionListener {

    /**
     * @return the text of the buttons and menu items made for this action
     */
    String getText();
}
