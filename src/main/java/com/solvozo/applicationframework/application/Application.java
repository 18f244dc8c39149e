package com.solvozo.applicationframework.application;

import com.solvozo.base.application.IApplication;

import java.io.Serializable;
import java.util.EventObject;

/**
 * Base class of applications of the application framework. {@link #start()} creates the
 * {@link ApplicationContext} and calls {@link #startup()}.
 */
public abstract class Application implements IApplication, Serializable {

    private static final long serialVersionUID = 1L;

    private ApplicationContext fContext;

    public void start() {
        fContext = new ApplicationContext(getClass());
        startup();
    }

    /**
     * Creates and shows the initial UI of the application.
     */
    protected abstract void startup();

    /**
     * @return the context of this application, created on {@link #start()}
     */
    public ApplicationContext getContext() {
        return fContext;
    }

    /**
     * Shows the view.
     */
    public void show(View view) {
        view.show();
    }

    /**
     * Ends the application: the session is terminated, which calls {@link #stop()}.
     *
     * @param event the event that caused the exit, may be null
     */
    public void exit(EventObject event) {
        com.solvozo.base.application.ApplicationContext.terminate();
    }

    public void stop() {
    }

    public void resume() {
    }
}
