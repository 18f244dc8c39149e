package com.solvozo.base.application.table;

import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.SortingState;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A {@link TableRowSorter} that allows multi column sorting.
 * By default the {@link #setMaxSortingStates(int) maximum number of sorting columns} is limited to 3.
 */
public class MultiColumnTableRowSorter extends TableRowSorter {
	
	private static final long serialVersionUID = 1L;
	private int maxSortingStates = 3;
	
	public MultiColumnTableRowSorter(ITableModel model) {
		super(model);
	}
	
	/**
	 * Sets the maximum number of columns that can participate sorting at a time. The number of sorting columns is
	 * limited to <code>3</code> by default.
	 * 
	 * @param maxSortingStates
	 *            > 0
	 * @see #getMaxSortingStates()
	 */
	public void setMaxSortingStates(int maxSortingStates) {
		if (maxSortingStates < 1) {
			throw new IllegalArgumentException(errorMessages[0]);
		}
		this.maxSortingStates = maxSortingStates;
	}
	
	/**
	 * Returns the maximum number of columns that can participate in sorting at a time.
	 * 
	 * @return the maximum number of columns that can participate in sorting at a time.
	 */
	public int getMaxSortingStates() {
		return maxSortingStates;
	}
	
	@Override
	public void toggleSortOrder(int column) {
		if (isSortable(column)) {
			List<SortingState> newSortingStates = new ArrayList<SortingState>(getSortingStateSupport().getSortingStates());
			SortingState existingSortingState = getSortingStateSupport().getSortingState(column);
			int position = -1;
			if (existingSortingState != null) {
				position = newSortingStates.indexOf(existingSortingState);
			}
			SortingState sortingState = existingSortingState;
			if (sortingState == null) {
				sortingState = new SortingState(column);
				sortingState.setSortOrder(SortOrder.ASCENDING); // reset to first sort order: e.g. ascending
				newSortingStates.add(0, sortingState);
			} else if (position == 0) { // sort order changes:
				sortingState.setSortOrder(SortOrder.getNextSortOrder(sortingState.getSortOrder()));
			} else {
				newSortingStates.remove(position);
				sortingState = new SortingState(column);
				sortingState.setSortOrder(SortOrder.ASCENDING); // reset to first sort order: e.g. ascending
				newSortingStates.add(0, sortingState);
			}
			int numberOfSortingStates = newSortingStates.size();
			if (numberOfSortingStates > getMaxSortingStates()) {
				newSortingStates = newSortingStates.subList(0, getMaxSortingStates());
			}
			getSortingStateSupport().clearSortingStates();
			getSortingStateSupport().addSortingStates(newSortingStates);
			sort();
		}
	}
	
	@Override
	protected int compare(int row1, int row2) {
		for (SortingState sortingState : getSortingStateSupport().getSortingStates()) {
			int result;
			int column = sortingState.getColumn();
			SortOrder sortOrder = sortingState.getSortOrder();
			// if no sort order or column index is negative apply default
			if (sortOrder == SortOrder.UNSORTED || column < 0) {
				result = row1 - row2;
			} else {
				Object v1 = getModel().getValueAt(row1, column);
				Object v2 = getModel().getValueAt(row2, column);
				// perform null checks if needed
				if (v1 == null || v2 == null) {
					// null row1 and null row2 return 0;
					if (v1 == null && v2 == null) {
						result = 0;
					}
					// null row1 returns -1;
					else if (v1 == null) {
						result = -1;
						// null row2 returns 1;
					} else {
						result = 1;
					}
				} else {
					Comparator<Object> comparator = getComparator(column);
					if (comparator instanceof Collator) {
						result = comparator.compare(String.valueOf(v1), String.valueOf(v2));
					} else {
						result = comparator.compare(v1, v2);
					}
				}
				if (sortOrder == SortOrder.DESCENDING) {
					result *= -1;
				}
			}
			if (result != 0) {
				return result;
			}
		}
		return row1 - row2;
	}
	
	public void setSortingStates(List<SortingState> sortingStates) {
		if (sortingStates == null || sortingStates.size() <= 0) {
			getSortingStateSupport().clearSortingStates();
			sort();
			return;
		}
		
		int columnCount = getModel().getColumnCount();
		for (SortingState sortingState : sortingStates) {
			if (sortingState == null || (sortingState.getColumn() < 0) || (sortingState.getColumn() >= columnCount)) {
				throw new IllegalArgumentException(errorMessages[1]);
			}
		}
		getSortingStateSupport().clearSortingStates();
		getSortingStateSupport().addSortingStates(sortingStates);
		sort();
	}
	
	private static final String[] errorMessages;
	static {
		String[] encoded = new String[] {"", ""};
		String[] decoded = new String[2];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 57;
						break;
					case 1:
						key = 113;
						break;
					case 2:
						key = 75;
						break;
					case 3:
						key = 51;
						break;
					default:
						key = 56;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[index] = new String(chars).intern();
		}
		errorMessages = decoded;
	}
}
