/*
 * Root pane for the applet client, kept once per session under the "applet-pane" session attribute
 * and created lazily by getInstance. Creating it wraps it as the content pane of a new
 * ULCAppletFrame, so that frame becomes its parent, and uploadStateUI later sends that parent to
 * the client through "registerParent". Every sizing, alignment and revalidate override throws
 * UnsupportedOperationException, so the server cannot alter the applet's layout. The pane maps to
 * the client type UIAppletPane with property prefix "Panel".
 */
package com.solvozo.environment.applet.application;

import com.solvozo.base.application.ULCRootPane;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.VersionInfo;
import com.solvozo.environment.applet.server.ULCAppletFrame;

public class ULCAppletPane extends ULCRootPane {

    private static final String APPLET_PANE_KEY = "applet-pane";

    static {
        VersionInfo.addVersionInfo(ULCAppletPane.class, "20206");
    }

    @Override
    protected String getPropertyPrefix() {
        return "Panel";
    }

    @Override
    protected String typeString() {
        return "com.solvozo.environment.applet.client.UIAppletPane";
    }

    /**
     * Private so instances come only from getInstance; setting the content pane here gives the
     * pane the parent that uploadStateUI later reports.
     */
    private ULCAppletPane() {
        ULCAppletFrame appletFrame = new ULCAppletFrame();
        appletFrame.setContentPane(this);
        markUncollectable();
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public void setPreferredSize(Dimension preferredSize) throws UnsupportedOperationException {
        // Throws unconditionally, so code that sizes root panes generically must not pass this
        // type.
        throw new UnsupportedOperationException("setPreferredSize() is not supported for applets");
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public void setMinimumSize(Dimension minimumSize) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("setMinimumSize() is not supported for applets");
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public void setMaximumSize(Dimension maximumSize) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("setMaximumSize() is not supported for applets");
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public float getAlignmentX() {
        // Even reading the alignment throws, not only setting it.
        throw new UnsupportedOperationException("getAlignmentX() is not supported for applets");
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public void setAlignmentX(float alignmentX) {
        throw new UnsupportedOperationException("setAlignmentX() is not supported for applets");
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public float getAlignmentY() {
        throw new UnsupportedOperationException("getAlignmentY() is not supported for applets");
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public void setAlignmentY(float alignmentY) {
        throw new UnsupportedOperationException("setAlignmentY() is not supported for applets");
    }

    /**
     * @throws UnsupportedOperationException
     *             unsupported operation
     */
    @Override
    public void revalidate() {
        // Revalidation is refused as well, so layout changes cannot be forced from the server.
        throw new UnsupportedOperationException("revalidate() is not supported for applets");
    }

    @Override
    protected void uploadStateUI() {
        // The base state is uploaded first, then the parent frame is registered on the client.
        super.uploadStateUI();
        // registers the applet frame as parent on the client side
        invokeUI("registerParent", new Object[] {getParent()});
    }

    public static ULCAppletPane getInstance() {
        // The session's stored pane is cast directly, so anything else stored under this key
        // raises ClassCastException.
        ULCAppletPane appletPane = (ULCAppletPane) getSession().getAttribute(APPLET_PANE_KEY);
        // The first call in a session creates and stores the pane; later calls return that same
        // instance.
        if (appletPane == null) {
            appletPane = new ULCAppletPane();
            getSession().setAttribute(APPLET_PANE_KEY, appletPane);
        }
        return appletPane;
    }

    /**
     * The returned dispatcher adds nothing beyond ULCRootPaneDispatcher.
     */
    protected IDispatcher createDispatcher() {
        return new ULCAppletPaneDispatcher();
    }

    protected class ULCAppletPaneDispatcher extends ULCRootPaneDispatcher {

        protected ULCAppletPaneDispatcher() {
            super();
        }

    }

}
