/*
 * Wraps a single value or, with the no-argument constructor, a name-to-value map that put and get
 * access.
 */
package com.solvozo.base.shared.internal;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one value, or named values when created empty.
 */
public class Anything implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object fValue;

    public Anything() {
        // A LinkedHashMap keeps the names in insertion order.
        this(new LinkedHashMap<String, Object>());
    }

    public Anything(Object value) {
        fValue = value;
    }

    public Object toObject() {
        return fValue;
    }

    /**
     * put and get need the held value to be a Map; an Anything built around another value throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public void put(String name, Object value) {
        ((Map<String, Object>) fValue).put(name, value);
    }

    public Object get(String name) {
        return ((Map<?, ?>) fValue).get(name);
    }
}
