/*
 * A table column that only passes its model index to AbstractColumn and adds nothing else.
 */
package com.solvozo.base.application.table;

import com.solvozo.base.application.AbstractColumn;

/**
 * The column of a {@link com.solvozo.base.application.ULCTable}.
 */
public class ULCTableColumn extends AbstractColumn {

    private static final long serialVersionUID = 1L;

    public ULCTableColumn(int modelIndex) {
        super(modelIndex);
    }
}
