package com.solvozo.base.application.table.autofilter;

import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.table.TableRowFilter;

import java.io.Serializable;
import java.util.Collection;

/**
 * Enables custom extensions/feature e.g. for {@link DefaultAutoFilterConfiguration}.
 */
public interface ICustomAutoFilterFeature extends Serializable {

    void setCustomAutoFilterHandler(ICustomAutoFilterHandler callback);

    /**
     * Creates a collection of single value filters for target column. Only values contained in the view of the table
     * model are collected.
     *
     * @param columnIndex
     *            to search for values.
     * @return Collection of single value items.
     */
    Collection<AutoFilterItem> createSingleValueFilters(ITableModel model, int columnIndex);

    void setCustomAutoFilterAt(int columnIndex, TableRowFilter tableRowFilter);
}
