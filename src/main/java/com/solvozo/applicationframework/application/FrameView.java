package com.solvozo.applicationframework.application;

import com.solvozo.base.application.ULCFrame;
import com.solvozo.base.application.ULCRootPane;

/**
 * A {@link View} shown in a {@link ULCFrame}.
 */
public class FrameView extends View {

    private static final long serialVersionUID = 1L;

    private ULCFrame fFrame;

    public FrameView(SingleFrameApplication application) {
        super(application);
    }

    /**
     * @return the frame of this view, created on first access
     */
    public ULCFrame getFrame() {
        if (fFrame == null) {
            fFrame = new ULCFrame();
        }
        return fFrame;
    }

    @Override
    public ULCRootPane getRootPane() {
        return getFrame();
    }
}
