/*
 * Ties a table header to an auto-filter configuration that holds one selected filter per model
 * column. The client reaches the header through its dispatcher: `requestFiltersList` sends the
 * column's filter names and current selection, and `applyFilter` stores a selection in the
 * configuration. When the configuration reports a selection change, the header rebuilds the row
 * sorter's filter from all selections. It then pushes the filtered-column set and the new
 * selection to the UI, but only after upload. The configuration can be swapped only before upload.
 */
package com.solvozo.base.application.table.autofilter;

import com.solvozo.base.application.AbstractColumn;
import com.solvozo.base.application.ULCTable;
import com.solvozo.base.application.table.TableRowFilter;
import com.solvozo.base.application.table.TableRowSorter;
import com.solvozo.base.application.table.ULCTableHeader;
import com.solvozo.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Customized ULCTableHeader allowing for filter selections for each column.
 */
public class ULCAutoFilterTableHeader extends ULCTableHeader implements IAutoFilterConfigurationChangeListener {	
	
	/**
	 * Never null once constructed, because the constructor substitutes a default and the setter
	 * rejects null.
	 */
	private IAutoFilterConfiguration autoFilterConfiguration;

	public ULCAutoFilterTableHeader(ULCTable table) {
		this(table, null);
	}
	
	/**
	 * A null configuration falls back to a new DefaultAutoFilterConfiguration, so a header always
	 * has one to listen to.
	 */
	public ULCAutoFilterTableHeader(ULCTable table, IAutoFilterConfiguration autoFilterConfiguration) {
		super(table);
		setAutoFilterConfiguration(autoFilterConfiguration != null ? autoFilterConfiguration : new DefaultAutoFilterConfiguration());
	}
	
	/**
	 * The upload check runs before the null check, so an uploaded header throws
	 * IllegalStateException even for null. The old configuration's listener is removed before the
	 * new one is attached, so a replaced configuration no longer drives this header. Passing the
	 * same instance again just removes and re-adds the listener.
	 */
	public void setAutoFilterConfiguration(IAutoFilterConfiguration autoFilterConfiguration) {
		
		if (isUploaded()) {
			throw new IllegalStateException(messages[5]);
		}
		
		if (autoFilterConfiguration == null) {
			throw new IllegalArgumentException(messages[4]);
		}
		
		if (this.autoFilterConfiguration != null) {
			this.autoFilterConfiguration.removeAutoFilterConfigurationChangeListener(this);
		}
		this.autoFilterConfiguration = autoFilterConfiguration;
		this.autoFilterConfiguration.addAutoFilterConfigurationChangeListener(this);
	}

	public IAutoFilterConfiguration getAutoFilterConfiguration() {
		return autoFilterConfiguration;
	}
	
	/**
	 * Row filtering is rebuilt even before upload; only the UI calls wait for upload. The selected
	 * name sent along is null when the column has no selection.
	 */
	@Override
	public void filterSelectionChanged(int tableModelColumn, IAutoFilterConfiguration autoFilterConfiguration) {
		applySelectedFilters();
		if (isUploaded()) {
			updateUIFilteredColumns();
			invokeUI(messages[2], new Object[] { tableModelColumn, getSelectedFilterName(tableModelColumn) });
		}
	}

	/**
	 * A list change only tells the UI which column to refresh; rows are not refiltered.
	 */
	@Override
	public void filterListChanged(int tableModelColumn, IAutoFilterConfiguration autoFilterConfiguration) {
		if (isUploaded()) {
			invokeUI(messages[1], new Object[] { tableModelColumn });
		}
	}

	/**
	 * The set is copied into a new HashSet, so the UI call receives a snapshot rather than the
	 * configuration's own set.
	 */
	protected void updateUIFilteredColumns() {
		Set<Integer> filteredColumns = new HashSet<Integer>(autoFilterConfiguration.getFilteredColumns());
		invokeUI(messages[6], new Object[] { filteredColumns });
	}
	
	/**
	 * Works on the model index, so a column moved in the view still maps to its data. A null name
	 * collection is sent as an empty list.
	 */
	protected void requestFiltersList(AbstractColumn column) {
		int modelColumn = column.getModelIndex();
		List<String> filterList = new ArrayList<String>();
		Collection<String> filterNames = autoFilterConfiguration.getFilterNames(getTable().getModel(), modelColumn);
		if (filterNames != null) {
			filterList.addAll(filterNames);
		}
		invokeUI(messages[0], new Object[] { modelColumn, filterList, getSelectedFilterName(modelColumn) } );
	}

	/**
	 * Returns null when the column has no selected filter item.
	 */
	protected String getSelectedFilterName(int modelColumn) {
		AutoFilterItem selectedFilter = autoFilterConfiguration.getSelectedFilterAt(modelColumn);
		if (selectedFilter == null) {
			return null;
		}
		return selectedFilter.getFilterName();
	}
	
	protected void setSelectedFilterAt(AbstractColumn column, String filterName) {
		int modelColumn = column.getModelIndex();
		setSelectedFilterAt(modelColumn, filterName);
	}

	/**
	 * Only records the selection in the configuration; rows change when applySelectedFilters runs.
	 */
	public void setSelectedFilterAt(int modelColumn, String filterName) {
		autoFilterConfiguration.setSelectedFilterAt(modelColumn, filterName);
	}

	/**
	 * ANDs together the row filters selected on filtered columns. Columns whose item is missing or
	 * has no row filter are skipped. If nothing remains, the sorter's filter is cleared with null,
	 * just as for an empty set. Example: columns {1, 3}, where column 1 has filter A and column
	 * 3's item has no row filter, gives andFilter([A]).
	 */
	public void applySelectedFilters() {
		TableRowSorter rowSorter = getTable().getRowSorter();
		Set<Integer> filteredColumns = autoFilterConfiguration.getFilteredColumns();
		
		if (filteredColumns.isEmpty()) {
			rowSorter.setRowFilter(null);
			return;
		}
		
		List<TableRowFilter> rowFilters = new ArrayList<TableRowFilter>();
		
		for (Integer modelColumn : filteredColumns) {
			AutoFilterItem autoFilterItem = autoFilterConfiguration.getSelectedFilterAt(modelColumn);
			if (autoFilterItem == null) {
				continue;
			}
			TableRowFilter filterItemRowFilter = autoFilterItem.getTableRowFilter();
			if (filterItemRowFilter == null) {
				continue;
			}
			rowFilters.add(autoFilterItem.getTableRowFilter());
		}

		TableRowFilter filter = rowFilters.isEmpty() ? null : TableRowFilter.andFilter(rowFilters);
		rowSorter.setRowFilter(filter);
	}

	/**
	 * The filtered-column set is sent after the base header state, so the client marks filtered
	 * columns right after upload.
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		updateUIFilteredColumns();
	}	
	
	@Override
	protected String typeString() {
		return messages[3];
	}
	
	@Override
	protected IDispatcher createDispatcher() {
		return new ULCAutoFilterTableHeaderDispatcher();
	}
	
	/**
	 * Its final methods forward client requests to the enclosing header instance.
	 */
	protected class ULCAutoFilterTableHeaderDispatcher extends ULCTableHeaderDispatcher {
		private static final long serialVersionUID = 1L;
		public final void requestFiltersList(AbstractColumn column) { ULCAutoFilterTableHeader.this.requestFiltersList(column); }
		public final void applyFilter(AbstractColumn column, String filterItem) { ULCAutoFilterTableHeader.this.setSelectedFilterAt(column, filterItem); }
	}
	/**
	 * Text indexed by position, filled once by the static block below.
	 */
	private static final String[] messages;
	// decodes the string table
	static {
	    int i;
	    String[] decoded = new String[7];
	    int index = -1;
	    String encoded = "";
	    loop: while(true) {
		    char[] chars = encoded.toCharArray();
		    for (i = 0; i >= 0; i++ ) {
		    	if (i >= chars.length)
			    	break;
		    	switch(i%5) {
		        	case 0: chars[i] ^= 42; break;
		        	case 1: chars[i] ^= 31; break;
		        	case 2: chars[i] ^= 87; break;
		        	case 3: chars[i] ^= 111; break;
		        	default: chars[i] ^= 24;
		    	}
		    }
		    decoded[++index] = new String(chars).intern();
		    switch(index) {
		    	case 0: encoded=""; continue;
		    	case 1: encoded=""; continue;
		    	case 2: encoded=""; continue;
		    	case 3: encoded=""; continue;
		    	case 4: encoded=""; continue;
		    	case 5: encoded=""; continue;
		    	default: break loop;
		    }
	    }
		messages=decoded;
	}
	
}
