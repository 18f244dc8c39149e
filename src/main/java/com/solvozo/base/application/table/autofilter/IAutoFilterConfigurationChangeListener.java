/*
 * Callbacks from an auto filter configuration: one when a column's selected entry changes, and one
 * when a column's cached filter list is dropped and must be rebuilt.
 */
package com.solvozo.base.application.table.autofilter;

import com.solvozo.base.application.event.IEventListener;

/**
 * Listens for changes on {@link IAutoFilterConfiguration}.
 */
public interface IAutoFilterConfigurationChangeListener extends IEventListener {

    void filterSelectionChanged(int columnIndex, IAutoFilterConfiguration autoFilterConfiguration);

    void filterListChanged(int columnIndex, IAutoFilterConfiguration autoFilterConfiguration);
}
