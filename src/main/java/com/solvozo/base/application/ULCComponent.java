/*
 * Common state of every shown component: visibility, size limits, alignment, a parent and a name,
 * plus value-changed listeners. Setters store the value and send it to the client only when it
 * changes and the component is uploaded. uploadStateUI sends the stored values once the component
 * exists on the client, so values set earlier are not lost. This class keeps the parent and the
 * name on the server and sends neither.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.ValueChangedEvent;
import com.solvozo.base.application.util.Dimension;

/**
 * A proxy that the client shows inside a container.
 */
public class ULCComponent extends ULCProxy {

    private static final long serialVersionUID = 1L;

    /**
     * Both alignments start at 0.5, so an alignment that was never changed isn't sent on upload.
     */
    private static final float CENTER_ALIGNMENT = 0.5f;

    private static final String VALUE_CHANGED_LISTENERS = "valueChanged";

    private ULCContainer fParent;
    private String fName;
    private boolean fVisible = true;
    private Dimension fPreferredSize;
    private Dimension fMinimumSize;
    private Dimension fMaximumSize;
    private float fAlignmentX = CENTER_ALIGNMENT;
    private float fAlignmentY = CENTER_ALIGNMENT;

    public ULCContainer getParent() {
        return fParent;
    }

    /**
     * The container calls this when it adds or removes the component; it changes only the server's
     * record and sends nothing.
     */
    public void setParent(ULCContainer parent) {
        fParent = parent;
    }

    /**
     * @return the name under which resources are injected into this component, or null
     */
    public String getName() {
        return fName;
    }

    public void setName(String name) {
        fName = name;
    }

    public boolean isVisible() {
        return fVisible;
    }

    public void setVisible(boolean visible) {
        fVisible = setStateUI("visible", fVisible, visible);
    }

    public void setPreferredSize(Dimension preferredSize) {
        // Null means no size is set; setting null after a size sends the null to the client.
        fPreferredSize = (Dimension) setStateUI("preferredSize", fPreferredSize, preferredSize);
    }

    public void setMinimumSize(Dimension minimumSize) {
        fMinimumSize = (Dimension) setStateUI("minimumSize", fMinimumSize, minimumSize);
    }

    public void setMaximumSize(Dimension maximumSize) {
        fMaximumSize = (Dimension) setStateUI("maximumSize", fMaximumSize, maximumSize);
    }

    public float getAlignmentX() {
        return fAlignmentX;
    }

    public void setAlignmentX(float alignmentX) {
        // The float is boxed and goes through the Object form of setStateUI, so the check is Float
        // equality and setting 0.5 again sends nothing.
        fAlignmentX = (Float) setStateUI("alignmentX", fAlignmentX, alignmentX);
    }

    public float getAlignmentY() {
        return fAlignmentY;
    }

    public void setAlignmentY(float alignmentY) {
        fAlignmentY = (Float) setStateUI("alignmentY", fAlignmentY, alignmentY);
    }

    /**
     * Lays this component out again on the client.
     */
    public void revalidate() {
        invokeUI("revalidate");
    }

    protected void addValueChangedListenerImpl(IValueChangedListener listener) {
        addListener(VALUE_CHANGED_LISTENERS, listener);
    }

    /**
     * Tells the value-changed listeners that the client changed the value.
     */
    protected void fireValueChanged() {
        // All listeners share one event and are called in the order they were added.
        ValueChangedEvent event = new ValueChangedEvent(this);
        for (IValueChangedListener listener
                : (IValueChangedListener[]) getListeners(VALUE_CHANGED_LISTENERS, IValueChangedListener.class)) {
            listener.valueChanged(event);
        }
    }

    /**
     * @return the prefix of this component's properties on the client
     */
    protected String getPropertyPrefix() {
        // A subclass gets its own simple name, such as ULCCheckBox, without overriding.
        return getClass().getSimpleName();
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Visibility is sent on every upload, even at its default of true, unlike the sizes and
        // alignments below.
        setStateUI("visible", Boolean.valueOf(fVisible));
        setStateUI("preferredSize", null, fPreferredSize);
        setStateUI("minimumSize", null, fMinimumSize);
        setStateUI("maximumSize", null, fMaximumSize);
        setStateUI("alignmentX", CENTER_ALIGNMENT, fAlignmentX);
        setStateUI("alignmentY", CENTER_ALIGNMENT, fAlignmentY);
    }
}
