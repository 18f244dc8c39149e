/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

public final class StringUtilities {

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private StringUtilities() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
