package com.solvozo.base.application.util;

/**
 * Marker interface implemented by shape types.
 *
 */
public interface IShape {
}
