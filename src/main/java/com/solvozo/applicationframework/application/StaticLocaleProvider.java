package com.solvozo.applicationframework.application;

import java.io.Serializable;
import java.util.Locale;

/**
 * An {@link ILocaleProvider} that always returns the same locale.
 */
public class StaticLocaleProvider implements ILocaleProvider, Serializable {
    private Locale fLocale;

    /**
     * @param locale the local to be returned by {@link #getLocale()}.
     */
    public StaticLocaleProvider(Locale locale) {
        // Stored as given, null included. No check is made, and every getLocale() call returns
        // this value.
        fLocale = locale;
    }

    public Locale getLocale() {
        return fLocale;
    }
}
