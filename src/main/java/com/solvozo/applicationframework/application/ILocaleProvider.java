package com.solvozo.applicationframework.application;

import java.util.Locale;

/**
 * Gives the locale in which resources are loaded.
 */
public interface ILocaleProvider {

    Locale getLocale();
}
