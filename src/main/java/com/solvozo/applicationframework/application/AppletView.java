/*
 * A view whose root pane is the session's applet pane. The pane comes from
 * ULCAppletPane.getInstance() on each call and is not held in a field.
 */
package com.solvozo.applicationframework.application;

import com.solvozo.base.application.ULCRootPane;
import com.solvozo.environment.applet.application.ULCAppletPane;

/**
 * A {@link View} shown in the {@link ULCAppletPane} of the session.
 */
public class AppletView extends View {

    private static final long serialVersionUID = 1L;

    public AppletView(SingleFrameApplication application) {
        super(application);
    }

    public ULCAppletPane getAppletPane() {
        return ULCAppletPane.getInstance();
    }

    @Override
    public ULCRootPane getRootPane() {
        return getAppletPane();
    }
}
