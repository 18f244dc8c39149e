/*
 * Pairs a display name with a row filter, and the name alone decides equality, hashing, sort order
 * and the text that toString shows.
 */
package com.solvozo.base.application.table.autofilter;

import com.solvozo.base.application.table.TableRowFilter;

import java.io.Serializable;

public class AutoFilterItem implements Comparable<AutoFilterItem>, Serializable {

	private static final long serialVersionUID = 1L;
	private String filterName;
	private TableRowFilter tableRowFilter;

	/**
	 * Creates a new instance.
	 */
	public AutoFilterItem(String filterName, TableRowFilter tableRowFilter) {
		this.filterName = filterName;
		this.tableRowFilter = tableRowFilter;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public TableRowFilter getTableRowFilter() {
		return tableRowFilter;
	}

	public void setTableRowFilter(TableRowFilter tableRowFilter) {
		this.tableRowFilter = tableRowFilter;
	}

	@Override
	public String toString() {
		return filterName;
	}

	/**
	 * Hashes only filterName, matching equals; a null name gives 31 (31 * 1 + 0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((filterName == null) ? 0 : filterName.hashCode());
		return result;
	}

	/**
	 * Two items are equal when both names are null or both are equal, whatever their filters; a
	 * subclass instance never equals this class, because the classes are compared.
	 */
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

		AutoFilterItem other = (AutoFilterItem)obj;
		if (filterName == null) {
			if (other.filterName != null) {
				return false;
			}
		} else if (!filterName.equals(other.filterName)) {
			return false;
		}
		return true;
	}

	/**
	 * Uses natural String order of the names, so "Blanks" sorts before "Empty"; both names must be
	 * non-null or a NullPointerException is thrown.
	 */
	@Override
	public int compareTo(AutoFilterItem o) {
		return filterName.compareTo(o.filterName);
	}

}
