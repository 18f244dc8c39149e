package com.solvozo.base.application.table;

import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.SortingState;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts and filters the rows of a model: the view holds the model rows that pass the row filter, in the order of
 * the sorting states.
 */
public class TableRowSorter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ITableModel fModel;
    private final SortingStateSupport fSortingStateSupport = new SortingStateSupport();
    private TableRowFilter fRowFilter;
    private int[] fViewToModel;

    public TableRowSorter(ITableModel model) {
        fModel = model;
    }

    public ITableModel getModel() {
        return fModel;
    }

    public SortingStateSupport getSortingStateSupport() {
        return fSortingStateSupport;
    }

    public boolean isSortable(int column) {
        return true;
    }

    /**
     * @return a collator for string columns and for values that are not comparable (they are compared by their
     *         string values), else the natural order
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Comparator<Object> getComparator(int column) {
        Class<?> columnClass = fModel.getColumnClass(column);
        if (columnClass == String.class || !Comparable.class.isAssignableFrom(columnClass)) {
            return Collator.getInstance();
        }
        return (value1, value2) -> ((Comparable) value1).compareTo(value2);
    }

    /**
     * Sorts by the column alone: ascending, or the other way round when it sorted first already.
     */
    public void toggleSortOrder(int column) {
        if (isSortable(column)) {
            SortingState existingSortingState = fSortingStateSupport.getSortingState(column);
            SortingState sortingState = new SortingState(column);
            sortingState.setSortOrder(existingSortingState == null ? SortOrder.ASCENDING
                    : SortOrder.getNextSortOrder(existingSortingState.getSortOrder()));
            fSortingStateSupport.clearSortingStates();
            fSortingStateSupport.addSortingStates(Collections.singletonList(sortingState));
            sort();
        }
    }

    /**
     * Compares two model rows by the sorting states; nulls come first, strings are compared by a collator.
     */
    protected int compare(int modelRow1, int modelRow2) {
        for (SortingState sortingState : fSortingStateSupport.getSortingStates()) {
            if (sortingState.getSortOrder() == SortOrder.UNSORTED) {
                continue;
            }
            int column = sortingState.getColumn();
            Object value1 = fModel.getValueAt(modelRow1, column);
            Object value2 = fModel.getValueAt(modelRow2, column);
            int result;
            if (value1 == null || value2 == null) {
                result = value1 == value2 ? 0 : value1 == null ? -1 : 1;
            } else {
                Comparator<Object> comparator = getComparator(column);
                result = comparator instanceof Collator ? comparator.compare(String.valueOf(value1), String.valueOf(value2))
                        : comparator.compare(value1, value2);
            }
            if (result != 0) {
                return sortingState.getSortOrder() == SortOrder.DESCENDING ? -result : result;
            }
        }
        return modelRow1 - modelRow2;
    }

    /**
     * Rebuilds the view: the model rows that pass the row filter, ordered by {@link #compare(int, int)}.
     */
    public void sort() {
        List<Integer> rows = new ArrayList<>();
        for (int row = 0; row < fModel.getRowCount(); row++) {
            if (fRowFilter == null || fRowFilter.include(new TableRowFilter.RowEntry(fModel, row))) {
                rows.add(row);
            }
        }
        rows.sort(this::compare);
        fViewToModel = rows.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Sets the filter of the rows, null for all rows, and sorts again.
     */
    public void setRowFilter(TableRowFilter rowFilter) {
        fRowFilter = rowFilter;
        sort();
    }

    public int getViewRowCount() {
        return getViewToModel().length;
    }

    public int convertRowIndexToModel(int viewRow) {
        return getViewToModel()[viewRow];
    }

    private int[] getViewToModel() {
        if (fViewToModel == null) {
            sort();
        }
        return fViewToModel;
    }
}
