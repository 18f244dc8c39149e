/*
 * Header component bound to one table, fixed at construction; its dispatcher is a plain
 * ULCProxyDispatcher subclass that adds no request methods of its own.
 */
package com.solvozo.base.application.table;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCTable;
import com.solvozo.base.server.IDispatcher;

/**
 * The header of a table's columns.
 */
public class ULCTableHeader extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private final ULCTable fTable;

    public ULCTableHeader(ULCTable table) {
        fTable = table;
    }

    public ULCTable getTable() {
        return fTable;
    }

    @Override
    protected IDispatcher createDispatcher() {
        // Each call returns a new dispatcher instance.
        return new ULCTableHeaderDispatcher();
    }

    protected class ULCTableHeaderDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;
    }
}
