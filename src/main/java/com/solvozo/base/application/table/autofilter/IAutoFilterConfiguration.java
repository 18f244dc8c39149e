package com.solvozo.base.application.table.autofilter;

import com.solvozo.base.application.table.ITableModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

/**
 * Responsible for creation of filter list options, when {@link #getFilterNames(ITableModel, int)} is called. Listeners will be
 * notified, when selection within a filter list or the filter list itself has changed.
 */
public interface IAutoFilterConfiguration extends Serializable {

    Set<Integer> getFilteredColumns();

    Collection<String> getFilterNames(ITableModel tableModel, int columnIndex);

    AutoFilterItem getSelectedFilterAt(int columnIndex);

    void setSelectedFilterAt(int columnIndex, String filterName);

    void addAutoFilterConfigurationChangeListener(IAutoFilterConfigurationChangeListener changeListener);

    void removeAutoFilterConfigurationChangeListener(IAutoFilterConfigurationChangeListener changeListener);
}
