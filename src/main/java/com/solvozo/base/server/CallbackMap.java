/*
 * Stores callbacks under ids counted up from "1" in registration order, so an id is never handed
 * out twice by one map; the counter is serialized along with the map.
 */
package com.solvozo.base.server;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps callbacks under the ids that it hands out.
 */
public class CallbackMap<T extends ICallback> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, T> fCallbacks = new HashMap<>();
    private int fLastId;

    public String putCallback(T callback) {
        String id = String.valueOf(++fLastId);
        fCallbacks.put(id, callback);
        return id;
    }

    public T getCallback(String id) {
        // An unknown id gives null; existsCallback tells that apart from a callback stored as
        // null.
        return fCallbacks.get(id);
    }

    public boolean existsCallback(String id) {
        return fCallbacks.containsKey(id);
    }
}
