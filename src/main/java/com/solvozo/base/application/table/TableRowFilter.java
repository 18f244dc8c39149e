package com.solvozo.base.application.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

/**
 * Decides which rows of a model a {@link TableRowSorter} shows.
 */
public abstract class TableRowFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @return whether the row of the entry is shown
     */
    public abstract boolean include(RowEntry entry);

    /**
     * @return a filter that includes a row when all the filters include it
     */
    public static TableRowFilter andFilter(Collection<TableRowFilter> filters) {
        return new AndFilter(filters);
    }

    /**
     * @return a filter that includes a row when the regular expression is found in the string value of one of the
     *         columns (of any column, when none is given)
     */
    public static TableRowFilter regexFilter(String regex, int... columns) {
        return new RegexFilter(Pattern.compile(regex), columns);
    }

    /**
     * A row of a model, as a filter sees it.
     */
    public static class RowEntry {

        private final ITableModel fModel;
        private final int fRow;

        public RowEntry(ITableModel model, int row) {
            fModel = model;
            fRow = row;
        }

        public int getValueCount() {
            return fModel.getColumnCount();
        }

        public Object getValue(int column) {
            return fModel.getValueAt(fRow, column);
        }

        /**
         * @return the value as a string, "" for null
         */
        public String getStringValue(int column) {
            Object value = getValue(column);
            return value == null ? "" : value.toString();
        }
    }

    /**
     * Includes a row when one of its columns (any column, when none is given) passes.
     */
    public static abstract class AbstractFilter extends TableRowFilter {

        private static final long serialVersionUID = 1L;

        private final int[] fColumnIndices;

        public AbstractFilter(int... columnIndices) {
            fColumnIndices = columnIndices;
        }

        @Override
        public boolean include(RowEntry entry) {
            int[] columns = fColumnIndices.length == 0 ? IntStream.range(0, entry.getValueCount()).toArray() : fColumnIndices;
            for (int column : columns) {
                if (include(entry, column)) {
                    return true;
                }
            }
            return false;
        }

        protected abstract boolean include(RowEntry entry, int columnIndex);
    }

    private static class AndFilter extends TableRowFilter {

        private static final long serialVersionUID = 1L;

        private final List<TableRowFilter> fFilters;

        AndFilter(Collection<TableRowFilter> filters) {
            fFilters = new ArrayList<>(filters);
        }

        @Override
        public boolean include(RowEntry entry) {
            for (TableRowFilter filter : fFilters) {
                if (!filter.include(entry)) {
                    return false;
                }
            }
            return true;
        }
    }

    private static class RegexFilter extends AbstractFilter {

        private static final long serialVersionUID = 1L;

        private final Pattern fPattern;

        RegexFilter(Pattern pattern, int... columns) {
            super(columns);
            fPattern = pattern;
        }

        @Override
        protected boolean include(RowEntry entry, int columnIndex) {
            return fPattern.matcher(entry.getStringValue(columnIndex)).find();
        }
    }
}
