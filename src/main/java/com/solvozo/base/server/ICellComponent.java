package com.solvozo.base.server;

/**
 * A component that renders or edits the cells of a table, list or tree.
 */
public interface ICellComponent {
}
