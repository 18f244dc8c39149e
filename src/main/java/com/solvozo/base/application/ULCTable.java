/*
 * A table that builds its columns from a model, one ULCTableColumn per model column index, and
 * reports the row count and the column array as states. setModel rebuilds the columns, then
 * repeats the model states. When automatic row sorters are on, it also creates a new
 * TableRowSorter for that model. The header comes from an overridable factory called in the
 * constructor and is kept as its own state.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.table.TableRowSorter;
import com.solvozo.base.application.table.ULCTableColumn;
import com.solvozo.base.application.table.ULCTableHeader;
import com.solvozo.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A table over an {@link ITableModel}, with one column per model column and a header.
 */
public class ULCTable extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private ITableModel fModel;
    private List<AbstractColumn> fColumns = new ArrayList<>();
    private ULCTableHeader fTableHeader;
    private boolean fAutoCreateRowSorter;
    private TableRowSorter fRowSorter;

    public ULCTable() {
        this(null);
    }

    public ULCTable(ITableModel model) {
        // The header is created before setModel runs. A subclass's createTableHeader is called
        // while that subclass's own fields are still unset.
        fTableHeader = createTableHeader(this);
        setModel(model);
    }

    protected ULCTableHeader createTableHeader(ULCTable table) {
        return new ULCTableHeader(table);
    }

    public ITableModel getModel() {
        return fModel;
    }

    /**
     * Sets the model, with a column for each of its columns, and a new row sorter when the table creates them.
     */
    public void setModel(ITableModel model) {
        fModel = model;
        // Builds a fresh list each time. For a model with 3 columns, the loop adds columns 0, 1
        // and 2; a null model leaves the list empty.
        fColumns = new ArrayList<>();
        for (int column = 0; model != null && column < model.getColumnCount(); column++) {
            fColumns.add(new ULCTableColumn(column));
        }
        if (fAutoCreateRowSorter && model != null) {
            fRowSorter = new TableRowSorter(model);
        }
        uploadModelState();
    }

    public List<AbstractColumn> getColumns() {
        return fColumns;
    }

    /**
     * When set, the table creates a row sorter for its model, now and whenever the model is set.
     */
    public void setAutoCreateRowSorter(boolean autoCreateRowSorter) {
        fAutoCreateRowSorter = autoCreateRowSorter;
        // Only turning the flag on creates a sorter; turning it off keeps the current one.
        if (autoCreateRowSorter && fModel != null) {
            fRowSorter = new TableRowSorter(fModel);
        }
    }

    public TableRowSorter getRowSorter() {
        return fRowSorter;
    }

    public ULCTableHeader getTableHeader() {
        return fTableHeader;
    }

    public void setTableHeader(ULCTableHeader tableHeader) {
        fTableHeader = (ULCTableHeader) setStateUI("tableHeader", fTableHeader, tableHeader);
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("tableHeader", null, fTableHeader);
        uploadModelState();
    }

    private void uploadModelState() {
        // With no model, the row count is 0.
        setStateUI("rowCount", fModel == null ? 0 : fModel.getRowCount());
        setStateUI("columns", fColumns.toArray(new AbstractColumn[0]));
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTableDispatcher();
    }

    protected class ULCTableDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;
    }
}
