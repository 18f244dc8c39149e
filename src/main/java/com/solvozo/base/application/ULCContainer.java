/*
 * Keeps an ordered list of child components and a map from each child to its constraints, and
 * mirrors both to the client. Adding or removing a child updates the list, the map and the child's
 * parent, then sends an add or remove request. Those requests go out only once the container is
 * uploaded, and uploadStateUI then replays an add for each child in list order.
 */
package com.solvozo.base.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A component that holds other components, each with its layout constraints. Components added or removed once
 * the container is uploaded are added or removed on the client.
 */
public class ULCContainer extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private final List<ULCComponent> fComponents = new ArrayList<>();
    private final Map<ULCComponent, Object> fConstraints = new HashMap<>();

    public ULCComponent add(ULCComponent component) {
        insert(component, null, fComponents.size());
        return component;
    }

    public void add(ULCComponent component, String constraints) {
        insert(component, constraints, fComponents.size());
    }

    protected void insert(ULCComponent component, Object constraints, int index) {
        // An index outside 0..size throws here, before the map or the parent is touched.
        fComponents.add(index, component);
        fConstraints.put(component, constraints);
        component.setParent(this);
        invokeUI("add", new Object[] {component, index, convertConstraints(component, constraints)});
    }

    public void remove(ULCComponent component) {
        // A component that isn't a child changes nothing and sends nothing.
        if (fComponents.remove(component)) {
            fConstraints.remove(component);
            component.setParent(null);
            invokeUI("remove", new Object[] {component});
        }
    }

    public void removeAll() {
        // Loops over the array copy from getComponents, so removing children during the loop
        // doesn't disturb it.
        for (ULCComponent component : getComponents()) {
            remove(component);
        }
    }

    public ULCComponent[] getComponents() {
        return fComponents.toArray(new ULCComponent[0]);
    }

    public int getComponentCount() {
        return fComponents.size();
    }

    protected Object getConstraints(ULCComponent component) {
        return fConstraints.get(component);
    }

    protected void setConstraints(ULCComponent component, Object constraints) {
        fConstraints.put(component, constraints);
        invokeUI("setConstraints", new Object[] {component, convertConstraints(component, constraints)});
    }

    /**
     * @return the constraints as the client gets them
     */
    protected Object convertConstraints(ULCComponent component, Object constraints) {
        // Passes the constraints through unchanged; subclasses override this to give the client
        // another form.
        return constraints;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        for (int i = 0; i < fComponents.size(); i++) {
            ULCComponent component = fComponents.get(i);
            invokeUI("add", new Object[] {component, i, convertConstraints(component, getConstraints(component))});
        }
    }
}
