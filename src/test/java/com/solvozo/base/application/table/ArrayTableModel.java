/*
 * A read-only table model over arrays given at construction: the column count comes from the class
 * array, the row count from the rows, and cells are read as rows[row][column], so a row shorter
 * than the class array throws on access.
 */
package com.solvozo.base.application.table;

/**
 * A table model over fixed rows, for tests.
 */
public class ArrayTableModel implements ITableModel {

    private static final long serialVersionUID = 1L;

    private final Class<?>[] fColumnClasses;
    private final Object[][] fRows;

    public ArrayTableModel(Class<?>[] columnClasses, Object[]... rows) {
        fColumnClasses = columnClasses;
        fRows = rows;
    }

    @Override
    public int getRowCount() {
        return fRows.length;
    }

    @Override
    public int getColumnCount() {
        return fColumnClasses.length;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return fRows[row][column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return fColumnClasses[column];
    }
}
