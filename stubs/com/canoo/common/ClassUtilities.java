/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

import java.io.InputStream;

public final class ClassUtilities {

    private ClassUtilities() {
    }

    /**
     * Loads a class through the context class loader.
     *
     * @throws IllegalArgumentException when the class can't be found
     */
    @SuppressWarnings("rawtypes")
    public static Class forName(String className) {
        try {
            return Class.forName(className, true, classLoader());
        } catch (ClassNotFoundException | NullPointerException e) {
            throw new IllegalArgumentException("class not found: " + className, e);
        }
    }

    public static Object createInstance(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can't instantiate " + clazz.getName(), e);
        }
    }

    /**
     * Finds a resource relative to the given class, or on the class path when the name starts with a slash.
     */
    public static InputStream getResourceAsStream(String name, Class<?> clazz) {
        InputStream result = clazz.getResourceAsStream(name);
        if (result == null) {
            result = classLoader().getResourceAsStream(name.startsWith("/") ? name.substring(1) : name);
        }
        return result;
    }

    private static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ClassUtilities.class.getClassLoader();
    }
}
