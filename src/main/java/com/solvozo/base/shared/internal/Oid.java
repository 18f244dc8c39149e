/*
 * Identifies a proxy by an int id; two Oids are equal exactly when their ids match, and the id
 * itself is the hash code, so Oids work as map keys.
 */
package com.solvozo.base.shared.internal;

import java.io.Serializable;

/**
 * Reference to a proxy by its object id.
 */
public class Oid implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int fId;

    public Oid(int id) {
        fId = id;
    }

    public int getId() {
        return fId;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Oid && ((Oid) object).fId == fId;
    }

    @Override
    public int hashCode() {
        return fId;
    }

    @Override
    public String toString() {
        return "Oid[" + fId + "]";
    }
}
