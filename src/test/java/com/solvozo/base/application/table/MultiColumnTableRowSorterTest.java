/*
 * Checks the sorter that sorts by several columns at once, using a four-row model whose rows tie
 * on some columns. Toggling a column puts it at the front of the sorting states, flips it if it is
 * already first, and drops the oldest state once the maximum is passed. Each comparison places
 * nulls first, compares strings with a collator and reverses the order for descending states;
 * later states break ties left by earlier ones.
 */
package com.solvozo.base.application.table;

import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.SortingState;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.solvozo.base.application.table.TableRowSorterTest.states;
import static com.solvozo.base.application.table.TableRowSorterTest.view;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class MultiColumnTableRowSorterTest {

    private static final ITableModel MODEL = new ArrayTableModel(new Class<?>[] {String.class, Integer.class, Double.class},
            new Object[] {"b", 2, 0.5}, new Object[] {"C", 1, 0.5}, new Object[] {"a", 2, 1.5}, new Object[] {null, 1, 2.5});

    /**
     * Builds a sorting state with an explicit order, for handing lists straight to
     * setSortingStates.
     */
    private static SortingState state(int column, SortOrder sortOrder) {
        SortingState sortingState = new SortingState(column);
        sortingState.setSortOrder(sortOrder);
        return sortingState;
    }

    @Test
    void togglingPutsTheColumnFirstFlipsItAndKeepsAtMostTheMaximum() {
        MultiColumnTableRowSorter sorter = new MultiColumnTableRowSorter(MODEL);
        sorter.toggleSortOrder(1);
        // Toggling the column that is already first flips it to descending.
        sorter.toggleSortOrder(1);
        assertEquals(List.of("1 DESCENDING"), states(sorter));

        sorter.toggleSortOrder(0);
        assertEquals(List.of("0 ASCENDING", "1 DESCENDING"), states(sorter));

        sorter.toggleSortOrder(1); // an older column moves to the front, ascending again
        assertEquals(List.of("1 ASCENDING", "0 ASCENDING"), states(sorter));

        sorter.setMaxSortingStates(2);
        // With a maximum of 2, adding column 2 pushes out the oldest state, column 0.
        sorter.toggleSortOrder(2);
        assertEquals(List.of("2 ASCENDING", "1 ASCENDING"), states(sorter));
        // Sorted by column 2 ascending, rows 0 and 1 tie at 0.5, and column 1 (1 before 2) puts
        // row 1 first; then 1.5 (row 2) and 2.5 (row 3).
        assertEquals(List.of(1, 0, 2, 3), view(sorter));
    }

    @Test
    void argumentErrors() {
        MultiColumnTableRowSorter sorter = new MultiColumnTableRowSorter(MODEL);
        assertThrows(IllegalArgumentException.class, () -> sorter.setMaxSortingStates(0));
        // The model has columns 0 to 2, so both 3 and -1 are out of range.
        assertThrows(IllegalArgumentException.class, () -> sorter.setSortingStates(List.of(new SortingState(3))));
        assertThrows(IllegalArgumentException.class, () -> sorter.setSortingStates(List.of(new SortingState(-1))));
    }

    @Test
    void compareSortsNullsFirstStringsByCollatorAndReversesDescending() {
        MultiColumnTableRowSorter sorter = new MultiColumnTableRowSorter(MODEL);
        sorter.toggleSortOrder(0); // null, then a, b, C (by natural String order "C" would come first)
        assertEquals(List.of(3, 2, 0, 1), view(sorter));

        sorter.toggleSortOrder(0);
        // Descending reverses the whole ascending order, so the null row moves to the end: C, b,
        // a, null.
        assertEquals(List.of(1, 0, 2, 3), view(sorter));

        sorter.setSortingStates(List.of(state(1, SortOrder.ASCENDING), state(0, SortOrder.DESCENDING)));
        // Column 1 ascending groups rows 1 and 3 (value 1) before rows 0 and 2 (value 2); column 0
        // descending then orders C before null and b before a.
        assertEquals(List.of(1, 3, 0, 2), view(sorter));

        sorter.setSortingStates(null);
        // A null list clears sorting, and the view returns to model order.
        assertEquals(List.of(0, 1, 2, 3), view(sorter));
    }
}
