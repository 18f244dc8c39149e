/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

public final class HashCodeUtilities {

    private HashCodeUtilities() {
    }

    /**
     * Combines a running hash code with the hash code of a value (0 for null).
     */
    public static int hash(int seed, Object value) {
        return 37 * seed + (value == null ? 0 : value.hashCode());
    }
}
