package com.solvozo.applicationframework.application.binding;

import java.io.Serializable;

/**
 * Shows the value of a model property in the view.
 */
public interface IViewUpdater extends Serializable {

    void updateView(Object newValue);
}
