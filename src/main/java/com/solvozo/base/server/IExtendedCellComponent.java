package com.solvozo.base.server;

public interface IExtendedCellComponent extends ICellComponent {
    /**
     * Creates a new instance to be used as template.
     * 
     * @return a new cell component instance
     */
    ICellComponent createInstanceForTemplate();
}
