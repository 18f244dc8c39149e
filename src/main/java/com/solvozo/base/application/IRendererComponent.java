package com.solvozo.base.application;

/**
 * A component that renders the cells of a table, list or tree.
 */
public interface IRendererComponent {
}
