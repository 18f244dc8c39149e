package com.solvozo.base.shared;

public enum SortOrder {
    ASCENDING, DESCENDING, UNSORTED;

    /**
     * @return the order that toggling gives: ascending and descending flip, unsorted becomes ascending
     */
    public static SortOrder getNextSortOrder(SortOrder sortOrder) {
        return sortOrder == ASCENDING ? DESCENDING : ASCENDING;
    }
}
