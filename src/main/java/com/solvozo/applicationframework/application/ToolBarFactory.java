package com.solvozo.applicationframework.application;

import com.solvozo.base.application.IAction;
import com.solvozo.base.application.ULCButton;
import com.solvozo.base.application.ULCToolBar;

import java.io.Serializable;

/**
 * Makes tool bars and their buttons from the actions of an {@link ActionMap}.
 */
public class ToolBarFactory implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ActionMap fActionMap;

    public ToolBarFactory(ActionMap actionMap) {
        fActionMap = actionMap;
    }

    /**
     * @return a tool bar with a button for each action, in the given order
     */
    public ULCToolBar createToolBar(String... actionNames) {
        ULCToolBar toolBar = new ULCToolBar();
        for (String actionName : actionNames) {
            toolBar.add(createToolBarButton(actionName));
        }
        return toolBar;
    }

    /**
     * @return a button for the action
     * @throws IllegalArgumentException when no action is mapped to the name
     */
    public ULCButton createToolBarButton(String actionName) {
        IAction action = fActionMap.get(actionName);
        if (action == null) {
            throw new IllegalArgumentException("no action named " + actionName);
        }
        return new ULCButton(action);
    }
}
