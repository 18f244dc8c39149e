/*
 * Builds a filter list for each table column and tracks which entry of that list is selected in
 * each column. getFilterNames builds a list from these entries: the no-filter entry; the custom
 * entry when a handler is set; one entry per distinct displayed value in the rows that pass the
 * filters of columns selected earlier; and any fixed entries. Each list is cached per column so
 * that a later selection by name can find the matching item. Selecting an entry drops the cached
 * lists of all other columns, so those lists must be rebuilt through getFilterNames before names
 * in them can be selected again. Listeners are told about selection changes and dropped lists.
 */
package com.solvozo.base.application.table.autofilter;

import com.canoo.common.AssertUtilities;
import com.canoo.common.StringUtilities;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.table.TableRowFilter;
import com.solvozo.base.application.table.TableRowSorter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultAutoFilterConfiguration implements IAutoFilterConfiguration, ICustomAutoFilterFeature {

    public static final String DEFAULT_NO_FILTER_ITEM_TEXT;
    public static final String DEFAULT_CUSTOM_FILTER_ITEM_TEXT;
    public static final String DEFAULT_EMPTY_FILTER_ITEM_TEXT;

    /**
     * Assertion messages and the regex pattern used for plain text values.
     */
    private static final String[] TEXTS;

    static {
        DEFAULT_EMPTY_FILTER_ITEM_TEXT = decode("");
        DEFAULT_NO_FILTER_ITEM_TEXT = decode("");
        DEFAULT_CUSTOM_FILTER_ITEM_TEXT = decode("");
        TEXTS = new String[] {decode(""), decode(""), decode("")};
    }

    /**
     * Decodes a stored text by xor-ing each character with a repeating five-value key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key cycles with period five, so characters 0 and 5 share a key, 1 and 6 share
            // the next, and so on.
            switch (index % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes each decoded text share one instance with any equal interned string.
        return new String(chars).intern();
    }

    /**
     * One shared item with no row filter stands for the no-filter entry. selectFilter compares
     * names against it, so renaming it changes which name clears a selection.
     */
    private AutoFilterItem noFilterItem = new AutoFilterItem(DEFAULT_NO_FILTER_ITEM_TEXT, null);

    private String customFilterItemText = DEFAULT_CUSTOM_FILTER_ITEM_TEXT;

    private String emptyFilterItemText = DEFAULT_EMPTY_FILTER_ITEM_TEXT;

    /**
     * Keeps track of current filter selection by column index.
     */
    private Map<Integer, AutoFilterItem> selectedFilters = new LinkedHashMap<>();

    /**
     * Keeps track of filter lists per column index.
     */
    private Map<Integer, Set<AutoFilterItem>> filterListsByColumn = new LinkedHashMap<>();

    /**
     * Keeps track of filter configurations per column index.
     */
    private Map<Integer, ColumnConfig> columnConfigs = new HashMap<>();

    /**
     * A copy-on-write list lets the fire methods iterate a snapshot, so a listener may add or
     * remove listeners during a notification without affecting the current round.
     */
    private List<IAutoFilterConfigurationChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    /**
     * While this is null the custom entry is neither offered in lists nor handled on selection.
     */
    private ICustomAutoFilterHandler customAutoFilterHandler;

    private DateFormat dateFormat;

    private NumberFormat numberFormat;

    public DefaultAutoFilterConfiguration() {
        // Uses the default-locale number format and a medium-style date format. The same instances
        // both render list names and check matches in FormatValueFilter.
        this(NumberFormat.getNumberInstance(), DateFormat.getDateInstance(DateFormat.MEDIUM));
    }

    public DefaultAutoFilterConfiguration(NumberFormat numberFormat, DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        this.numberFormat = numberFormat;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    @Override
    public Set<Integer> getFilteredColumns() {
        // Returns the live key view of the selection map, ordered by when each column was first
        // selected, so it changes as selections change.
        return selectedFilters.keySet();
    }

    @Override
    public Collection<String> getFilterNames(ITableModel model, int columnIndex) {
        // the first filter is always "no filter"
        Set<AutoFilterItem> filterSet = new LinkedHashSet<>();
        filterSet.add(noFilterItem);

        // Creates the column config if needed so the custom item can be stored there and reused on
        // later calls.
        ColumnConfig columnConfig = getColumnConfig(columnIndex, true);

        // the custom filter item is kept in the column config
        if (isCustomFilterEnabled()) {
            AutoFilterItem customFilter = columnConfig.getCustomFilter();
            // The custom item is created once per column and then reused, so a row filter set
            // earlier through setCustomAutoFilterAt survives rebuilding the list.
            if (customFilter == null) {
                customFilter = new AutoFilterItem(getCustomFilterItemText(), null);
                columnConfig.setCustomFilter(customFilter);
            }
            filterSet.add(customFilter);
        }

        // get all auto filters (items) from the model and add it to temporary filterSet
        Collection<AutoFilterItem> autoFilters = createSingleValueFilters(model, columnIndex);
        if (autoFilters != null) {
            filterSet.addAll(autoFilters);
        }

        // get any fixedFilters for target column
        Set<AutoFilterItem> fixedFilters = columnConfig.getFixedFilters();
        if (fixedFilters != null) {
            // Fixed entries go after the value entries. Because the target is a set, an entry
            // equal to one already present keeps the earlier position and is not added twice.
            filterSet.addAll(fixedFilters);
        }

        List<String> autoFilterNames = new ArrayList<>();
        for (AutoFilterItem autoFilterItem : filterSet) {
            autoFilterNames.add(autoFilterItem.getFilterName());
        }

        // store generated filterSet per column
        this.filterListsByColumn.put(columnIndex, filterSet);

        // The cached set is what selectFilter searches by name, so a name can only be selected
        // after a list holding it has been built here.
        return autoFilterNames;
    }

    @Override
    public AutoFilterItem getSelectedFilterAt(int columnIndex) {
        AutoFilterItem stored = selectedFilters.get(columnIndex);
        // Never returns null: a column without a selection reports the shared no-filter item.
        return stored != null ? stored : noFilterItem;
    }

    @Override
    public void setSelectedFilterAt(int columnIndex, String filterName) {
        // check if "custom filter..." is selected
        if (getCustomFilterItemText().equals(filterName)) {
            // With a handler, choosing the custom entry passes this object to the handler and
            // leaves the selection unchanged. Without one, the name goes to selectFilter like any
            // other and matches only if some cached entry carries the same name.
            if (isCustomFilterEnabled()) {
                // invoke callback to get visual aid for custom filter
                getCustomAutoFilterHandler().handleCustomAutoFilter(columnIndex, this);
                return;
            }
            // fall-through
        }

        selectFilter(columnIndex, filterName);
    }

    @Override
    public void addAutoFilterConfigurationChangeListener(IAutoFilterConfigurationChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeAutoFilterConfigurationChangeListener(IAutoFilterConfigurationChangeListener listener) {
        changeListeners.remove(listener);
    }

    public IAutoFilterConfigurationChangeListener[] getAutoFilterConfigurationChangeListeners() {
        // Returns a copy, so changing the array does not change the registered listeners.
        return changeListeners.toArray(new IAutoFilterConfigurationChangeListener[] {});
    }

    public String getNoFilterItemText() {
        return noFilterItem.getFilterName();
    }

    public void setNoFilterItemText(String noFilterText) {
        // Renames the shared item in place, so cached lists match the new name too.
        noFilterItem.setFilterName(noFilterText);
    }

    public String getEmptyFilterItemText() {
        return emptyFilterItemText;
    }

    public void setEmptyFilterItemText(String emptyFilterText) {
        // Affects only lists built after the change; value items already created keep their names.
        this.emptyFilterItemText = emptyFilterText;
    }

    public String getCustomFilterItemText() {
        return customFilterItemText;
    }

    public void setCustomFilterItemText(String customFilterText) {
        // A custom item that already exists for a column keeps its old name; only items created
        // later use the new text, while setSelectedFilterAt checks against the current text.
        this.customFilterItemText = customFilterText;
    }

    public boolean isCustomFilterEnabled() {
        return getCustomAutoFilterHandler() != null;
    }

    public ICustomAutoFilterHandler getCustomAutoFilterHandler() {
        return customAutoFilterHandler;
    }

    @Override
    public void setCustomAutoFilterHandler(ICustomAutoFilterHandler customAutoFilterHandler) {
        this.customAutoFilterHandler = customAutoFilterHandler;
    }

    @Override
    public void setCustomAutoFilterAt(int columnIndex, TableRowFilter tableRowFilter) {
        // The final selectFilter call finds the item by name only in this column's cached list. If
        // that list was not built with the custom entry, only the item's row filter is stored and
        // the selection stays as it was.
        ColumnConfig columnConfig = getColumnConfig(columnIndex, true);
        // there is a pre-defined custom filter item per column, only
        AutoFilterItem customFilter = columnConfig.getCustomFilter();
        if (customFilter == null) {
            customFilter = new AutoFilterItem(getCustomFilterItemText(), tableRowFilter);
            columnConfig.setCustomFilter(customFilter);
            columnConfig.setCustomFilter(customFilter);
        }
        else {
            // reset table row filter if it's already existing per column
            customFilter.setTableRowFilter(tableRowFilter);
        }
        // selecting the pre-defined item
        selectFilter(columnIndex, customFilter.getFilterName());
    }

    @Override
    public Collection<AutoFilterItem> createSingleValueFilters(ITableModel model, int columnIndex) {
        // A fresh sorter is made on each call, so the preceding filters set on it affect only this
        // list.
        TableRowSorter sorter = new TableRowSorter(model);

        // filter underlying model by gathering the filters selected before the current column
        Collection<TableRowFilter> precedingFilters = new ArrayList<>();
        // Iteration follows the order in which columns were first selected. Re-selecting a column
        // keeps its place, while clearing it and selecting it again moves it to the end. Example:
        // with columns 3 then 1 selected, the list for column 1 uses only column 3's filter, and a
        // list for unselected column 5 uses both.
        for (int currColumnIndex : selectedFilters.keySet()) {
            // stop at the current column
            if (currColumnIndex == columnIndex) {
                break;
            }
            AutoFilterItem currentFilter = selectedFilters.get(currColumnIndex);
            TableRowFilter tableRowFilter = currentFilter.getTableRowFilter();
            // Items without a row filter, such as the no-filter item, add no restriction.
            if (tableRowFilter != null) {
                precedingFilters.add(tableRowFilter);
            }
        }

        // apply all filters simultaneously (AndFilter)
        if (!precedingFilters.isEmpty()) {
            // A row must pass every preceding filter to be listed.
            TableRowFilter combinedFilter = TableRowFilter.andFilter(precedingFilters);
            sorter.setRowFilter(combinedFilter);
        }

        // Uniqueness is by displayed name. Values that render to the same text, such as two times
        // on one day under a date-only format, give a single entry whose filter is built from the
        // first such row.
        Set<String> singleValueSet = new HashSet<>();
        List<AutoFilterItem> autoFilterItems = new ArrayList<>();
        // go through filtered view and collect all values
        for (int rowIndex = 0, rcount = sorter.getViewRowCount(); rowIndex < rcount; rowIndex++) {
            // there is a filter applied to the table model, therefore convert the view index
            // to model index, which will lead to the unfiltered element in the table model
            int modelRowIndex = sorter.convertRowIndexToModel(rowIndex);

            Object valueAt = model.getValueAt(modelRowIndex, columnIndex);
            String stringValue = getStringValue(columnIndex, model.getColumnClass(columnIndex), valueAt);
            // A blank value is listed under the empty-entry text but filtered by the raw empty
            // string, which createTableRowFilter turns into an EmptyValueFilter.
            String valueName = stringValue.isEmpty() ? getEmptyFilterItemText() : stringValue;

            // add filter, when stringValue is unique per column
            if (singleValueSet.add(valueName)) {
                // create and add as table row filter per column
                TableRowFilter tableRowFilter = createTableRowFilter(columnIndex, model.getColumnClass(columnIndex), stringValue, valueAt);
                autoFilterItems.add(new AutoFilterItem(valueName, tableRowFilter));
            }
        }
        // sort the collected items
        Collections.sort(autoFilterItems);

        return autoFilterItems;
    }

    /**
     * Adds a fixed filter for given column.
     *
     * @param columnIndex
     *            column index to set a fixed filter.
     */
    public void addAutoFilterItem(int columnIndex, AutoFilterItem autoFilterItem) {
        // Rejects a null item and a blank name, using messages taken from TEXTS.
        AssertUtilities.assertNotNull(autoFilterItem, TEXTS[0]);
        AssertUtilities.assertNotBlank(autoFilterItem.getFilterName(), TEXTS[1]);

        ColumnConfig columnConfig = getColumnConfig(columnIndex, true);

        Set<AutoFilterItem> fixedFilters = columnConfig.getFixedFilters();
        if (fixedFilters == null) {
            fixedFilters = new LinkedHashSet<>();
            columnConfig.setFixedFilters(fixedFilters);
        }
        // Fixed items keep their insertion order and appear after the value entries the next time
        // the list is built. No listener is notified here.
        fixedFilters.add(autoFilterItem);
    }

    public Map<Integer, AutoFilterItem> getSelectedFiltersByColumnIndex() {
        // A read-only view that still reflects later selection changes.
        return Collections.unmodifiableMap(selectedFilters);
    }

    protected ColumnConfig getColumnConfig(int columnIndex, boolean createIfNotExisting) {
        ColumnConfig columnConfig = columnConfigs.get(columnIndex);
        // When createIfNotExisting is false, a missing config yields null.
        if (columnConfig == null && createIfNotExisting) {
            columnConfig = new ColumnConfig(columnIndex);
            columnConfigs.put(columnIndex, columnConfig);
        }
        return columnConfig;
    }

    protected String getStringValue(int columnIndex, Class<?> columnType, Object value) {
        String stringValue;

        if (value == null) {
            // just leave the string value as empty
            stringValue = "";
        }
        else if (columnType == Date.class) {
            // Only the exact Date class is formatted as a date; a subclass is not a Number, so it
            // falls through to toString.
            stringValue = getDateFormat().format(value);
        }
        else if (Number.class.isAssignableFrom(columnType)) {
            // isAssignableFrom lets Integer, Double and every other Number subclass use the number
            // format.
            stringValue = getNumberFormat().format(value);
        }
        else {
            // Trimming turns whitespace-only text into an empty string, which
            // createSingleValueFilters lists under the empty-entry text.
            stringValue = value.toString().trim();
        }

        return stringValue;
    }

    /**
     * The branches mirror getStringValue, so each filter matches rows by the same text the list
     * shows. For example, 1234.5 shown as the number format's rendering matches every row whose
     * value formats to that same text.
     */
    protected TableRowFilter createTableRowFilter(int columnIndex, Class<?> columnClass, String stringValue, Object value) {
        if (StringUtilities.isEmpty(stringValue)) {
            return new EmptyValueFilter(columnIndex);
        }
        else if (columnClass == Date.class) {
            return new FormatValueFilter(getDateFormat(), stringValue, columnIndex);
        }
        else if (Number.class.isAssignableFrom(columnClass)) {
            return new FormatValueFilter(getNumberFormat(), stringValue, columnIndex);
        }
        else {
            // The value text is inserted into the TEXTS[2] pattern by String.format, and the regex
            // filter is limited to this column.
            return TableRowFilter.regexFilter(String.format(TEXTS[2], stringValue), new int[] {columnIndex});
        }
    }

    protected void selectFilter(int columnIndex, String filterName) {
        // clear the filter lists of all other columns
        for (Integer touchedColumnIndex : new ArrayList<>(filterListsByColumn.keySet())) {
            if (touchedColumnIndex != columnIndex) {
                clearAutoFilterListAt(touchedColumnIndex);
            }
        }

        // A null name is treated as the no-filter entry.
        if (filterName == null) {
            filterName = noFilterItem.getFilterName();
        }
        // This flag decides whether listeners are told. Clearing an unselected column, or a name
        // that is not found, leaves it false.
        boolean changedSelection = false;

        // check if the target filterName is equal to 'no filter item text'
        if (noFilterItem.getFilterName().equals(filterName)) {
            // reset selection
            changedSelection = selectedFilters.remove(columnIndex) != null;
        }
        else {
            // get Set of filters by target column index
            Set<AutoFilterItem> autoFilterItems = filterListsByColumn.get(columnIndex);
            // Without a cached list for this column no name can match, so the selection stays as
            // it was.
            if (autoFilterItems != null) {
                // iterate and check for String equality ('filterName')
                for (AutoFilterItem filterItem : autoFilterItems) {
                    // The first item with the name wins, so the custom entry, placed before the
                    // value entries, takes precedence over a value with the same text.
                    if (filterName.equals(filterItem.getFilterName())) {
                        // set filterItem for given columnIndex
                        selectedFilters.put(columnIndex, filterItem);
                        // Selecting the item that is already selected still counts as a change and
                        // fires again.
                        changedSelection = true;
                        break;
                    }
                }
            }
        }

        if (changedSelection) {
            fireFilterSelectionChanged(columnIndex);
        }
    }

    /**
     * Fires even when the column had no cached list.
     */
    public void clearAutoFilterListAt(int columnIndex) {
        // clear filter list per target column
        filterListsByColumn.remove(columnIndex);
        fireFilterListChanged(columnIndex);
    }

    /**
     * Copies the keys because each clear removes its column from the map.
     */
    public void clearAllAutoFilterLists() {
        // clear the filter lists of all touched columns
        for (Integer columnIndex : new ArrayList<>(filterListsByColumn.keySet())) {
            clearAutoFilterListAt(columnIndex);
        }
    }

    protected void fireFilterSelectionChanged(int columnIndex) {
        // Listeners are called in registration order on the calling thread.
        for (IAutoFilterConfigurationChangeListener changeListener : changeListeners) {
            changeListener.filterSelectionChanged(columnIndex, this);
        }
    }

    protected void fireFilterListChanged(int columnIndex) {
        for (IAutoFilterConfigurationChangeListener changeListener : changeListeners) {
            changeListener.filterListChanged(columnIndex, this);
        }
    }

    /**
     * A per-column holder for the custom item and the fixed items. Equality, hash and ordering use
     * only columnIndex, so two configs for the same column are interchangeable.
     */
    private static class ColumnConfig implements Serializable, Comparable<ColumnConfig> {
        private int columnIndex;
        private Set<AutoFilterItem> fixedFilters;
        private AutoFilterItem customFilter;

        public ColumnConfig(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        public int getColumnIndex() {
            return columnIndex;
        }

        public void setColumnIndex(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        public Set<AutoFilterItem> getFixedFilters() {
            return fixedFilters;
        }

        public void setFixedFilters(Set<AutoFilterItem> fixedFilters) {
            this.fixedFilters = fixedFilters;
        }

        public AutoFilterItem getCustomFilter() {
            return customFilter;
        }

        public void setCustomFilter(AutoFilterItem customFilter) {
            this.customFilter = customFilter;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // For column 2 this gives 31 * 1 + 2 = 33.
            result = prime * result + columnIndex;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ColumnConfig other = (ColumnConfig)obj;
            if (columnIndex != other.columnIndex) {
                return false;
            }
            return true;
        }

        @Override
        public int compareTo(ColumnConfig columnConfig) {
            return Integer.compare(columnIndex, columnConfig.columnIndex);
        }
    }

    /**
     * Matches rows whose cell text in the column is empty after trimming, so whitespace-only cells
     * count as empty, as in getStringValue.
     */
    public static class EmptyValueFilter extends TableRowFilter.AbstractFilter {

        public EmptyValueFilter(int... columnIndices) {
            super(columnIndices);
        }

        @Override
        protected boolean include(TableRowFilter.RowEntry rowEntry, int columnIndex) {
            // use string value to detect empty column entries
            String stringValue = rowEntry.getStringValue(columnIndex).trim();
            return stringValue.length() == 0;
        }
    }

    /**
     * Matches rows whose cell value, rendered by the given format, equals the expected text
     * exactly.
     */
    public static class FormatValueFilter extends TableRowFilter.AbstractFilter {

        private Format format;
        private String expected;

        public FormatValueFilter(Format format, String expected, int... columnIndices) {
            super(columnIndices);
            this.format = format;
            this.expected = expected;
        }

        @Override
        protected boolean include(TableRowFilter.RowEntry rowEntry, int columnIndex) {
            Object value = rowEntry.getValue(columnIndex);
            // Null cells never match here; EmptyValueFilter covers them instead.
            return value != null && expected.equals(format.format(value));
        }
    }
}
