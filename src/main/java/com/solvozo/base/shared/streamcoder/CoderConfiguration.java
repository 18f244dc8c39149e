/*
 * Pairs a value class name with the class name of its stream coder, and installs a list of such
 * pairs into a coder registry.
 */
package com.solvozo.base.shared.streamcoder;

import com.canoo.common.ClassUtilities;
import com.solvozo.base.shared.CoderRegistry;

import java.util.List;

/**
 * Names the stream coder for the values of one class.
 */
public class CoderConfiguration {

    private final String fClassName;
    private final String fCoderClassName;

    public CoderConfiguration(String className, String coderClassName) {
        fClassName = className;
        fCoderClassName = coderClassName;
    }

    public static void registerCoders(CoderRegistry registry, List<CoderConfiguration> configurations) {
        for (CoderConfiguration configuration : configurations) {
            // Creates one coder instance per configuration; a class that is not an IStreamCoder
            // fails the cast with ClassCastException.
            registry.registerCoder(configuration.fClassName,
                    (IStreamCoder) ClassUtilities.createInstance(ClassUtilities.forName(configuration.fCoderClassName)));
        }
    }
}
