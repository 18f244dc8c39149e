package com.solvozo.base.application;

/**
 * A component that edits the cells of a table, list or tree.
 */
public interface IEditorComponent {
}
