package com.solvozo.applicationframework.application;

import com.solvozo.base.application.IAction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The actions of an application by name.
 */
public class ActionMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, IAction> fActions = new HashMap<>();

    /**
     * @return the action put under the name, or null
     */
    public IAction get(String name) {
        return fActions.get(name);
    }

    public void put(String name, IAction action) {
        fActions.put(name, action);
    }
}
