package com.solvozo.applicationframework.application.binding;

import com.solvozo.applicationframework.application.form.model.FormModel;

/**
 * Hands the value of a property to a view updater when attached and on each change.
 */
public class ViewUpdaterBinder extends AbstractWidgetBinder<IViewUpdater> {

    public ViewUpdaterBinder(String propertyName, IViewUpdater viewUpdater) {
        super(null, propertyName, viewUpdater);
    }

    @Override
    public void updateValueFromModel(FormModel<?> model) {
        getWidget().updateView(model.getProperty(getPropertyName()));
    }
}
