package com.solvozo.base.application.table.autofilter;

import java.io.Serializable;

/**
 * Defines callback, when the user has clicked on custom filter option.
 */
public interface ICustomAutoFilterHandler extends Serializable {

    /**
     * Callback to handle custom filters. Use {@link ICustomAutoFilterFeature#setCustomAutoFilterAt} to integrate the custom
     * filter into the filter lifecycle.
     */
    void handleCustomAutoFilter(int columnIndex, ICustomAutoFilterFeature customAutoFilterFeature);
}
