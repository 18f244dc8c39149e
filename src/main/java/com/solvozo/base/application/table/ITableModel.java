package com.solvozo.base.application.table;

import java.io.Serializable;

/**
 * The data that a table shows, in rows and columns of the model.
 */
public interface ITableModel extends Serializable {

    int getRowCount();

    int getColumnCount();

    Object getValueAt(int row, int column);

    Class<?> getColumnClass(int column);
}
