package com.solvozo.applicationframework.application;

import java.io.Serializable;

/**
 * The actions and resources of an {@link Application}.
 */
public class ApplicationContext implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ActionMap fActionMap = new ActionMap();
    private final ResourceManager fResourceManager;

    ApplicationContext(Class<? extends Application> applicationClass) {
        fResourceManager = new ResourceManager(applicationClass);
    }

    public ActionMap getActionMap() {
        return fActionMap;
    }

    /**
     * @return the resource map of the application
     */
    public ResourceMap getResourceMap() {
        return fResourceManager.getResourceMap();
    }

    /**
     * @return the resource map chained from startClass up to stopClass (inclusive), then to the application's map
     */
    public ResourceMap getResourceMap(Class<?> startClass, Class<?> stopClass) {
        return fResourceManager.getResourceMap(startClass, stopClass);
    }
}
