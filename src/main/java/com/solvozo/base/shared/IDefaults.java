package com.solvozo.base.shared;

/**
 * Marks a widget whose defaults the client knows.
 */
public interface IDefaults {
}
