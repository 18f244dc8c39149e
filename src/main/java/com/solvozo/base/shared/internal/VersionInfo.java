/*
 * Records one version string per class, in registration order; registering a class again keeps its
 * position but replaces its version.
 */
package com.solvozo.base.shared.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the versions of the framework's classes that register themselves.
 */
public final class VersionInfo {

    private static final Map<Class<?>, String> VERSIONS = Collections.synchronizedMap(new LinkedHashMap<>());

    private VersionInfo() {
    }

    public static void addVersionInfo(Class<?> clazz, String version) {
        VERSIONS.put(clazz, version);
    }

    public static Map<Class<?>, String> getVersionInfos() {
        // Copying iterates the map, which a synchronized map allows only while its lock is held.
        synchronized (VERSIONS) {
            return new LinkedHashMap<>(VERSIONS);
        }
    }
}
