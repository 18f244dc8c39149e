package com.solvozo.base.application.table;

import com.solvozo.base.shared.SortingState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sorting states of a {@link TableRowSorter}, the first one sorting first.
 */
public class SortingStateSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<SortingState> fSortingStates = new ArrayList<>();

    public List<SortingState> getSortingStates() {
        return Collections.unmodifiableList(fSortingStates);
    }

    /**
     * @return the sorting state of the column, or null
     */
    public SortingState getSortingState(int column) {
        for (SortingState sortingState : fSortingStates) {
            if (sortingState.getColumn() == column) {
                return sortingState;
            }
        }
        return null;
    }

    public void clearSortingStates() {
        fSortingStates.clear();
    }

    public void addSortingStates(List<SortingState> sortingStates) {
        fSortingStates.addAll(sortingStates);
    }
}
