package com.solvozo.base.shared.internal;

import java.util.Iterator;

/**
 * Finds the implementations of a service that are named in {@code META-INF/services} on the class path.
 */
public class ServiceLoader<S> implements Iterable<S> {

    private final java.util.ServiceLoader<S> fLoader;

    private ServiceLoader(java.util.ServiceLoader<S> loader) {
        fLoader = loader;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(java.util.ServiceLoader.load(service));
    }

    @Override
    public Iterator<S> iterator() {
        return fLoader.iterator();
    }
}
