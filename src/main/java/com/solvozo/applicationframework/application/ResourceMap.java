package com.solvozo.applicationframework.application;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCContainer;
import com.solvozo.base.application.ULCRootPane;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * The string resources of a class, backed by the map of its parent for the keys it lacks.
 */
public class ResourceMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ResourceMap fParent;
    private final String fResourcesDir;
    private final Map<String, String> fResources = new HashMap<>();

    ResourceMap(ResourceMap parent, Class<?> type, Locale locale, ClassLoader classLoader) {
        fParent = parent;
        String packageName = type.getPackageName();
        String resourcesPackage = packageName.isEmpty() ? "resources" : packageName + ".resources";
        fResourcesDir = resourcesPackage.replace('.', '/') + "/";
        try {
            // in the given locale alone: no fall-back to the JVM's default locale
            ResourceBundle bundle = ResourceBundle.getBundle(resourcesPackage + "." + type.getSimpleName(), locale,
                    classLoader, ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
            for (String key : bundle.keySet()) {
                fResources.put(key, bundle.getString(key));
            }
        } catch (MissingResourceException e) {
            // a class without a bundle contributes nothing
        }
    }

    /**
     * @return the resource, or null when neither this map nor its parents have it
     */
    public String getString(String key) {
        if (fResources.containsKey(key)) {
            return fResources.get(key);
        }
        return fParent != null ? fParent.getString(key) : null;
    }

    /**
     * @return the resources directory of the class of this map, e.g. {@code com/acme/resources/}
     */
    public String getResourcesDir() {
        return fResourcesDir;
    }

    /**
     * Sets the resources {@code <componentName>.<property>} of the named components of the tree through their
     * {@code set<Property>(String)} methods. Properties without such a method are skipped.
     *
     * @param root a component, e.g. a root pane, a menu bar
     */
    public void injectComponents(Object root) {
        if (root instanceof ULCComponent) {
            injectProperties((ULCComponent) root);
        }
        if (root instanceof ULCRootPane) {
            injectComponents(((ULCRootPane) root).getContentPane());
            injectComponents(((ULCRootPane) root).getMenuBar());
        }
        if (root instanceof ULCContainer) {
            for (ULCComponent component : ((ULCContainer) root).getComponents()) {
                injectComponents(component);
            }
        }
    }

    private void injectProperties(ULCComponent component) {
        if (component.getName() == null) {
            return;
        }
        String prefix = component.getName() + ".";
        for (String key : getKeys()) {
            if (key.startsWith(prefix) && key.length() > prefix.length()) {
                String property = key.substring(prefix.length());
                String setterName = "set" + property.substring(0, 1).toUpperCase() + property.substring(1);
                try {
                    Method setter = component.getClass().getMethod(setterName, String.class);
                    setter.invoke(component, getString(key));
                } catch (NoSuchMethodException e) {
                    // no String setter for this property
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("can't inject " + key, e);
                }
            }
        }
    }

    private Set<String> getKeys() {
        Set<String> result = fParent != null ? fParent.getKeys() : new HashSet<>();
        result.addAll(fResources.keySet());
        return result;
    }
}
