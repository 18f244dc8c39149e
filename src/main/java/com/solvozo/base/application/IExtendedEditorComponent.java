package com.solvozo.base.application;

import com.solvozo.base.server.IExtendedCellComponent;

/** {@code IEditorComponent} which supports extended information. */
public interface IExtendedEditorComponent extends IEditorComponent, IExtendedCellComponent {
}
