package com.solvozo.base.shared;

import com.solvozo.base.shared.streamcoder.IStreamCoder;

import java.util.HashMap;
import java.util.Map;

/**
 * The stream coders by the name of the class whose values they write and read.
 */
public class CoderRegistry {

    private final Map<String, IStreamCoder> fCoders = new HashMap<>();

    public void registerCoder(String className, IStreamCoder coder) {
        fCoders.put(className, coder);
    }

    /**
     * @return the coder for the class, or null when values of the class are written with Java serialization
     */
    public IStreamCoder getCoder(String className) {
        return fCoders.get(className);
    }
}
