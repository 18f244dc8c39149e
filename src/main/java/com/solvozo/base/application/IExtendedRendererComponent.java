package com.solvozo.base.application;

import com.solvozo.base.server.IExtendedCellComponent;

/** {@code IRendererComponent} which supports extended information. */
public interface IExtendedRendererComponent extends IRendererComponent, IExtendedCellComponent {
}
