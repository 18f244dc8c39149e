/*
 * Server-side frame that holds the applet pane, mapped to the client type UIAppletFrame; it
 * reports itself displayable whatever its state, and its dispatcher adds nothing to
 * ULCFrameDispatcher.
 */
package com.solvozo.environment.applet.server;

import com.solvozo.base.application.ULCFrame;
import com.solvozo.base.server.IDispatcher;

public class ULCAppletFrame extends ULCFrame {

    @Override
    protected String typeString() {
        return "com.solvozo.environment.applet.client.UIAppletFrame";
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    protected IDispatcher createDispatcher() {
        return new ULCAppletFrameDispatcher();
    }

    protected class ULCAppletFrameDispatcher extends ULCFrameDispatcher {

        protected ULCAppletFrameDispatcher() {
            super();
        }

    }

}
