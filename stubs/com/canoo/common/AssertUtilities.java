/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

public final class AssertUtilities {

    private AssertUtilities() {
    }

    public static void assertNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void assertNotBlank(String value, String name) {
        if (StringUtilities.isBlank(value)) {
            throw new IllegalArgumentException(name + " must not be blank");
        }
    }
}
