package com.solvozo.applicationframework.application;

import java.io.Serializable;
import java.util.Locale;

/**
 * Makes the {@link ResourceMap}s of an application. The resources of a class are the {@link java.util.ResourceBundle}
 * {@code <package>.resources.<SimpleClassName>}, loaded through the context class loader in the locale of
 * {@link #getLocaleProvider()}.
 */
public class ResourceManager implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Class<? extends Application> fApplicationClass;

    public ResourceManager(Class<? extends Application> applicationClass) {
        fApplicationClass = applicationClass;
    }

    /**
     * @return the map of the application class, chained up its superclasses to {@link Application}
     */
    public ResourceMap getResourceMap() {
        return createResourceMap(fApplicationClass, Application.class, null);
    }

    /**
     * @return the map of startClass, chained up its superclasses to stopClass (inclusive), then to the application's
     *         map
     */
    public ResourceMap getResourceMap(Class<?> startClass, Class<?> stopClass) {
        return createResourceMap(startClass, stopClass, getResourceMap());
    }

    /**
     * @return the provider of the locale in which the resources are loaded; the JVM's default locale
     */
    protected ILocaleProvider getLocaleProvider() {
        return new StaticLocaleProvider(Locale.getDefault());
    }

    private ResourceMap createResourceMap(Class<?> startClass, Class<?> stopClass, ResourceMap parent) {
        if (startClass == null) {
            return parent;
        }
        ResourceMap superMap = startClass == stopClass ? parent
                : createResourceMap(startClass.getSuperclass(), stopClass, parent);
        return new ResourceMap(superMap, startClass, getLocaleProvider().getLocale(),
                Thread.currentThread().getContextClassLoader());
    }
}
