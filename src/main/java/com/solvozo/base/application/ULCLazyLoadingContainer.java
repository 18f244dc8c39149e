package com.solvozo.base.application;

import com.solvozo.base.shared.internal.Anything;

import java.util.HashMap;
import java.util.Map;

/**
 * A container whose components are placed by their constraints and carry a preload flag for the client.
 */
public abstract class ULCLazyLoadingContainer extends ULCContainer {

    private static final long serialVersionUID = 1L;

    private final Map<ULCComponent, Boolean> fPreloads = new HashMap<>();

    protected void addImpl(ULCComponent component, Object constraints, boolean preload) {
        fPreloads.put(component, preload);
        insert(component, constraints, convertToIndex(constraints));
    }

    protected Object getConstraintsImpl(ULCComponent component) {
        return getConstraints(component);
    }

    protected void setConstraintsImpl(ULCComponent component, Object constraints) {
        setConstraints(component, constraints);
    }

    public boolean isPreloadSetFor(ULCComponent component) {
        return Boolean.TRUE.equals(fPreloads.get(component));
    }

    @Override
    public void remove(ULCComponent component) {
        fPreloads.remove(component);
        super.remove(component);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Object convertConstraints(ULCComponent component, Object constraints) {
        return internalConvertFromConstraints(component, constraints);
    }

    /**
     * @deprecated the client gets the constraints through {@link #convertConstraints(ULCComponent, Object)}
     */
    @Deprecated
    protected abstract Anything internalConvertFromConstraints(ULCComponent component, Object constraints);

    /**
     * @return the index at which a component with the constraints is placed
     */
    protected abstract int convertToIndex(Object constraints);

    protected class ULCLazyLoadingContainerDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;
    }
}
