/*
 * Tests an auto-filter table over a fixed five-row model. As the client would, it asks the header
 * for a column's filter list and then applies a name from that list; the row sorter's view row
 * count shows the result. A column's list is built only from the rows that the other columns'
 * filters leave. The last test checks the header and configuration rules before and after upload.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.table.ArrayTableModel;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.table.TableRowFilter;
import com.solvozo.base.application.table.ULCTableHeader;
import com.solvozo.base.application.table.autofilter.AutoFilterItem;
import com.solvozo.base.application.table.autofilter.DefaultAutoFilterConfiguration;
import com.solvozo.base.application.table.autofilter.ULCAutoFilterTableHeader;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.testsupport.Sessions;
import org.junit.jupiter.api.Test;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ULCAutoFilterTableTest {

    /**
     * Date cells are compared through the configured date format, not as literal text.
     */
    private static final Date JAN_5 = new GregorianCalendar(2024, 0, 5).getTime();
    private static final Date MAR_1 = new GregorianCalendar(2024, 2, 1).getTime();

    /**
     * Shared and only read: row 3 has a null amount, and row 4 has an empty name and a null date.
     */
    private static final ITableModel MODEL = new ArrayTableModel(new Class<?>[] {String.class, Integer.class, Date.class},
            new Object[] {"Anna", 42, JAN_5},
            new Object[] {"Ben", 42, MAR_1},
            new Object[] {"Cleo", 1000, JAN_5},
            new Object[] {"Dan", null, JAN_5},
            new Object[] {"", 7, null});

    private final ULCSession fSession = Sessions.newSession();
    /**
     * US number and date formats make the amounts read "1,000", "42" and "7".
     */
    private final DefaultAutoFilterConfiguration fConfiguration = new DefaultAutoFilterConfiguration(
            NumberFormat.getNumberInstance(Locale.US), DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US));

    private ULCAutoFilterTable createTable(DefaultAutoFilterConfiguration configuration) {
        return Sessions.call(fSession, () -> {
            ULCAutoFilterTable table = new ULCAutoFilterTable();
            table.setModel(MODEL);
            table.setAutoFilterConfiguration(configuration);
            return table;
        });
    }

    /**
     * Gets the client reference of the column at the given model index.
     */
    private Oid column(ULCTable table, int modelColumn) {
        return Sessions.call(fSession, () -> (Oid) table.getColumns().get(modelColumn).getRef());
    }

    /** Asks for the filter list as the client does; the answer is an invokeUI with (column, list, selected name). */
    @SuppressWarnings("unchecked")
    private List<String> requestFiltersList(ULCAutoFilterTable table, Oid column) {
        Request[] answers = Sessions.send(fSession, table.getTableHeader(), "requestFiltersList", column);
        List<String> lists = new ArrayList<>();
        for (Request invoke : Sessions.ofKind(answers, Request.INVOKE)) {
            // Element 1 of the invoke arguments is the call's own argument array, whose element 1
            // holds the list.
            Object[] arguments = (Object[]) ((Object[]) invoke.getArguments().toObject())[1];
            lists.addAll((List<String>) arguments[1]);
        }
        return lists;
    }

    private void applyFilter(ULCAutoFilterTable table, Oid column, String filterName) {
        Sessions.send(fSession, table.getTableHeader(), "applyFilter", column, filterName);
    }

    @Test
    void filterListsFromVisibleValuesNarrowTheRowsAndCombine() {
        // Sets the texts of the no-filter, empty and custom items, which appear in the lists under
        // these names.
        fConfiguration.setNoFilterItemText("(all)");
        fConfiguration.setEmptyFilterItemText("(empty)");
        fConfiguration.setCustomFilterItemText("(custom)");
        fConfiguration.setCustomAutoFilterHandler((column, feature) -> feature.setCustomAutoFilterAt(column,
                TableRowFilter.regexFilter("^4", column)));
        // A fixed extra item for the amount column, listed after the values.
        fConfiguration.addAutoFilterItem(1, new AutoFilterItem("starts with 1", TableRowFilter.regexFilter("^1", 1)));
        ULCAutoFilterTable table = createTable(fConfiguration);
        Oid amount = column(table, 1);
        Oid date = column(table, 2);
        String jan5 = fConfiguration.getDateFormat().format(JAN_5);
        String mar1 = fConfiguration.getDateFormat().format(MAR_1);

        // no filter, custom, the formatted values sorted (the null amount as the empty item), the fixed item
        assertEquals(List.of("(all)", "(custom)", "(empty)", "1,000", "42", "7", "starts with 1"),
                requestFiltersList(table, amount));
        // "42" leaves rows 0 and 1.
        applyFilter(table, amount, "42");
        assertEquals(2, table.getRowSorter().getViewRowCount());

        // only the dates of the rows that the amount filter leaves
        assertEquals(List.of("(all)", "(custom)", jan5, mar1), requestFiltersList(table, date));
        // Of those two rows, only row 0 has the jan5 date.
        applyFilter(table, date, jan5);
        assertEquals(1, table.getRowSorter().getViewRowCount());
        assertEquals(0, table.getRowSorter().convertRowIndexToModel(0));

        // Clearing the amount filter keeps the date filter: rows 0, 2 and 3 share that date, so 3
        // rows remain.
        applyFilter(table, amount, "(all)");
        assertEquals(3, table.getRowSorter().getViewRowCount());

        // The list is requested first, as a client does before choosing an item.
        requestFiltersList(table, amount);
        applyFilter(table, amount, "(custom)"); // the handler sets "^4" on the amounts: 42, of Jan 5
        assertEquals(1, table.getRowSorter().getViewRowCount());
        // The empty item picks the row with a null amount, row 3, which also passes the date
        // filter; row 4 has no date.
        applyFilter(table, amount, "(empty)");
        assertEquals(3, table.getRowSorter().convertRowIndexToModel(0));
    }

    @Test
    void blankDefaultTextsAndBlankTextPattern() {
        // the default item texts and the text-value pattern are blank encoded strings: the no-filter item is "",
        // the empty name of the last row gives "" as well and merges into it, and a chosen text matches every row
        ULCAutoFilterTable table = createTable(fConfiguration);
        Oid name = column(table, 0);
        assertEquals(List.of("", "Anna", "Ben", "Cleo", "Dan"), requestFiltersList(table, name));
        applyFilter(table, name, "Anna");
        // The chosen text is recorded as a filter on column 0, yet all five rows remain.
        assertEquals(List.of(0), new ArrayList<>(fConfiguration.getFilteredColumns()));
        assertEquals(5, table.getRowSorter().getViewRowCount());
    }

    @Test
    void headerAndConfigurationRules() {
        ULCAutoFilterTable table = createTable(fConfiguration);
        Sessions.run(fSession, () -> {
            ULCAutoFilterTableHeader header = new ULCAutoFilterTableHeader(table);
            table.setTableHeader(header);
            assertSame(header, table.getTableHeader());
            assertSame(header.getAutoFilterConfiguration(), table.getAutoFilterConfiguration());
            // Only an auto-filter header is accepted, and neither the configuration nor the
            // applied icon may be null.
            assertThrows(IllegalArgumentException.class, () -> table.setTableHeader(new ULCTableHeader(table)));
            assertThrows(IllegalArgumentException.class, () -> table.setAutoFilterConfiguration(null));

            ULCIcon icon = new ULCIcon(null);
            table.setAutoFilterIcon(icon);
            assertSame(icon, table.getAutoFilterIcon());
            assertThrows(IllegalArgumentException.class, () -> table.setAutoFilterAppliedIcon(null));

            table.upload();
            // After upload the configuration can no longer be replaced, but the applied icon can
            // still be changed.
            assertThrows(IllegalStateException.class, () -> table.setAutoFilterConfiguration(fConfiguration));
            ULCIcon applied = new ULCIcon(null);
            table.setAutoFilterAppliedIcon(applied);
            assertSame(applied, table.getAutoFilterAppliedIcon());
        });
    }
}
