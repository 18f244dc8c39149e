/*
 * Pairs a fixed column index with a sort order that starts UNSORTED and can be changed.
 */
package com.solvozo.base.shared;

import java.io.Serializable;

/**
 * The sort order of one column.
 */
public class SortingState implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int fColumn;
    private SortOrder fSortOrder = SortOrder.UNSORTED;

    public SortingState(int column) {
        fColumn = column;
    }

    public int getColumn() {
        return fColumn;
    }

    public SortOrder getSortOrder() {
        return fSortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        fSortOrder = sortOrder;
    }

    @Override
    public boolean equals(Object object) {
        // Equal only when both column and order match, so one column in two orders gives two
        // unequal states.
        return object instanceof SortingState && ((SortingState) object).fColumn == fColumn
                && ((SortingState) object).fSortOrder == fSortOrder;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; changing the order while the state is a hash key
        // makes it unfindable there.
        return 31 * fColumn + fSortOrder.hashCode();
    }
}
