/*
 * Checks the single-column table row sorter over a four-row model with a null cell. view lists the
 * model row behind each view row in view order, and states formats each sorting state as its
 * column and order. Toggling keeps only the toggled column as its sorting state and flips it when
 * it is toggled again. Row filters decide which rows are shown, and the view keeps the current
 * sort order.
 */
package com.solvozo.base.application.table;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TableRowSorterTest {

    private static final ITableModel MODEL = new ArrayTableModel(new Class<?>[] {String.class, Integer.class},
            new Object[] {"b", 2}, new Object[] {"C", 1}, new Object[] {"a", 3}, new Object[] {null, 12});

    static List<Integer> view(TableRowSorter sorter) {
        List<Integer> rows = new ArrayList<>();
        for (int row = 0; row < sorter.getViewRowCount(); row++) {
            rows.add(sorter.convertRowIndexToModel(row));
        }
        return rows;
    }

    static List<String> states(TableRowSorter sorter) {
        List<String> states = new ArrayList<>();
        sorter.getSortingStateSupport().getSortingStates().forEach(s -> states.add(s.getColumn() + " " + s.getSortOrder()));
        return states;
    }

    @Test
    void toggleSortsByTheToggledColumnAloneAndFlipsItsOrder() {
        TableRowSorter sorter = new TableRowSorter(MODEL);
        assertEquals(List.of(0, 1, 2, 3), view(sorter));

        sorter.toggleSortOrder(0); // null first, then by collator: a, b, C
        assertEquals(List.of("0 ASCENDING"), states(sorter));
        assertEquals(List.of(3, 2, 0, 1), view(sorter));

        sorter.toggleSortOrder(1); // natural order of the integers
        assertEquals(List.of("1 ASCENDING"), states(sorter));
        // The integers compare as numbers, so 12 comes after 3 rather than after 1 as it would in
        // text order.
        assertEquals(List.of(1, 0, 2, 3), view(sorter));

        sorter.toggleSortOrder(1);
        assertEquals(List.of("1 DESCENDING"), states(sorter));
        // Descending is the exact reverse of the ascending view.
        assertEquals(List.of(3, 2, 0, 1), view(sorter));
    }

    @Test
    void rowFiltersChooseTheViewRows() {
        TableRowSorter sorter = new TableRowSorter(MODEL);
        sorter.toggleSortOrder(1);

        sorter.setRowFilter(TableRowFilter.regexFilter("^[12]$", 1));
        // The anchors keep 12 out, so only the rows holding 1 and 2 stay, in the order of the
        // column 1 sort.
        assertEquals(List.of(1, 0), view(sorter));

        // without columns the pattern is looked for in every column: "b" and the 12 of the null row
        sorter.setRowFilter(TableRowFilter.regexFilter("b|12"));
        assertEquals(List.of(0, 3), view(sorter));

        List<TableRowFilter> both = List.of(TableRowFilter.regexFilter("^[abC]$", 0), TableRowFilter.regexFilter("^[23]$", 1));
        sorter.setRowFilter(TableRowFilter.andFilter(both));
        // Both filters must match: row 1 fails on 1 in column 1 and row 3 on its null name,
        // leaving rows 0 and 2.
        assertEquals(List.of(0, 2), view(sorter));

        sorter.setRowFilter(null);
        // Removing the filter shows every row again, still sorted by column 1.
        assertEquals(List.of(1, 0, 2, 3), view(sorter));
    }
}
