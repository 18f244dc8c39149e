package com.solvozo.applicationframework.application;

import com.canoo.common.AssertUtilities;
import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCContainer;
import com.solvozo.base.application.ULCMenuBar;
import com.solvozo.base.application.ULCRootPane;

import java.io.Serializable;

/**
 * Base class to be be responsible for the layout in a {@link ULCRootPane}. 
 * The {@link View#setMainContent(ULCComponent) main content} is positioned in the center of the 
 * {@link ULCRootPane#getContentPane()}. The {@link View#setStatusBar(ULCComponent) status bar} is 
 * positioned on BorderLayout.SOUTH and the {@link View#setToolBar(ULCComponent) tool bar}
 * on BorderLayout.NORTH.
 *
 */
public abstract class View implements Serializable {
    private final Application fApplication;
    private ULCComponent fMainContent;
    private ULCComponent fStatusBar;
    private ULCMenuBar fMenuBar;
    private ULCComponent fToolBar;

    /**
     * Create a new View with the required application context.
     * 
     * @param application the Application this View is associated with.
     */
    public View(Application application) {
        // Fails at construction, so getContext() and getResourceMap() can rely on a non-null
        // application.
        AssertUtilities.assertNotNull(application, "application");
        fApplication = application;
    }

    /**
     * Returns the application this view is associated with.
     * 
     * @return the Application this view is associated with.
     */
    public final Application getApplication() {
        return fApplication;
    }

    /**
     * Returns the current application context this View is associated with.
     * 
     * @return the ApplicationContext the Application of this View is associated with.
     * 
     * @see Application#getContext()
     */
    public final ApplicationContext getContext() {
        return getApplication().getContext();
    }

    /**
     * Returns the rootpane for this view.
     * 
     * @return the ULCRootPane for this View
     */
    public abstract ULCRootPane getRootPane();

    /**
     * The main content component of the application. This component is automatically positioned into the root
     * pane with BorderLayout.CENTER.
     * 
     * @return the component to be centered in the {@link ULCRootPane#getContentPane()}
     * @deprecated use {@link #getMainContent()}
     */
    @Deprecated
    public ULCComponent getComponent() {
        return getMainContent();
    }

    /**
     * The main content component of the application. This component is automatically positioned into the root
     * pane with BorderLayout.CENTER.
     * 
     * @return the component to be centered in the {@link ULCRootPane#getContentPane()}
     */
    public ULCComponent getMainContent() {
        return fMainContent;
    }
    
    /**
     * @deprecated Use {@link #setMainContent(ULCComponent)} instead. 
     */
    @Deprecated
    public void setComponent(ULCComponent newComponent) {
        setMainContent(newComponent);
    }

    /**
     * This component will be automatically positioned into the root pane with BorderLayout.CENTER.
     * 
     * @param mainContent the component to be centered in the {@link ULCRootPane#getContentPane()}
     */
    public void setMainContent(final ULCComponent mainContent) {
        // The old component is passed in before the field is updated. The previous component is
        // removed and the new one takes its place. Passing null only removes the current content.
        putIntoContentPane(mainContent, fMainContent, "Center");
        fMainContent = mainContent;
    }

    private void putIntoContentPane(final ULCComponent component, final ULCComponent oldComponent,
            final String borderLayoutPaneConstraints) {
        final ULCContainer contentPane = getRootPane().getContentPane();
        // Resources are injected into a new component only when it replaces an existing one. On
        // first placement, injection is left to show(), which covers the whole root pane.
        if (oldComponent != null) {
            contentPane.remove(oldComponent);
            if(component!=null) {
                getResourceMap().injectComponents(component);
            }
        }
        if (component != null) {
            contentPane.add(component, borderLayoutPaneConstraints);
        }
    }


    /**
     * The status bar of the {@link View}. This component will be automatically positioned into the root pane
     * with BorderLayout.SOUTH.
     * 
     * @return the status bar component
     */
    public ULCComponent getStatusBar() {
        return fStatusBar;
    }

    /**
     * The status bar of the {@link View}. This component will be automatically positioned into the root pane
     * with BorderLayout.SOUTH.
     * 
     * @param statusBar the status bar to be set.
     */
    public void setStatusBar(final ULCComponent statusBar) {
        putIntoContentPane(statusBar, fStatusBar, "South");
        fStatusBar = statusBar;
    }

    /**
     * The menu bar of the {@link View}. An empty menu bar is created and set if there is none yet.
     * 
     * @return the menu bar component
     */
    public ULCMenuBar getMenuBar() {
        // Goes through setMenuBar(), so the empty bar is also installed on the root pane. This
        // getter never returns null.
        if (fMenuBar == null) {
            setMenuBar(new ULCMenuBar());
        }
        return fMenuBar;
    }

    /**
     * The menu bar of the {@link View}. The menu bar given as an argument, must be unique to its parent.
     * 
     * @param menuBar the menu bar to be set
     * 
     * @see ULCFrame#setMenuBar(ULCMenuBar)
     * @see ULCAppletPane#setMenuBar(ULCMenuBar)
     */
    public void setMenuBar(final ULCMenuBar menuBar) {
        // The old bar is read from the root pane, not from fMenuBar. Injection happens only on
        // replacement, as with the content pane components.
        final ULCMenuBar oldMenuBar = getRootPane().getMenuBar();
        if (oldMenuBar != null) {
            if (menuBar != null) {
                getResourceMap().injectComponents(menuBar);
            }
        }
        getRootPane().setMenuBar(menuBar);
        fMenuBar = menuBar;
    }

    /**
     * The tool bar of the {@link View}. This component will be automatically positioned into the root pane
     * with BorderLayout.NORTH.
     * 
     * @return the tool bar component
     */
    public ULCComponent getToolBar() {
        return fToolBar;
    }

    /**
     * The tool bar of the {@link View}. This component will be automatically positioned into the root pane
     * with BorderLayout.NORTH.
     * 
     * @param toolBar: the tool bar that should be set on the view
     */
    public void setToolBar(final ULCComponent toolBar) {
        putIntoContentPane(toolBar, fToolBar, "North");
        fToolBar = toolBar;
    }

    /**
     * Show this view and inject resources.
     * 
     * @see ResourceMap#injectComponents(Object)
     * @see #prepareShow()
     * 
     */
    public void show() {
        // Resources are injected before prepareShow() and before the pane becomes visible, so
        // subclasses see injected components in prepareShow().
        getResourceMap().injectComponents(getRootPane());
        prepareShow();
        getRootPane().setVisible(true);
    }

    /**
     * The resource map for this view.
     * 
     * @return the resource map for class of the view.
     * @see ApplicationContext#getResourceMap(Class, Class)
     */
    public ResourceMap getResourceMap() {
        // Looked up on every call, using the runtime class of this view. Nothing is cached here.
        return getContext().getResourceMap(getClass(), View.class);
    }

    /**
     * Prepare for the UI to be displayed.
     * <p>
     * This method is called just before the UI is displayed. For example, one might apply the resources to the
     * components in this View.
     * 
     * @see #show()
     */
    protected void prepareShow() {
        // NOP
    }


    /**
     * Hide the {@link #getRootPane() root pane} of the view.
     */
    public void hide() {
        getRootPane().setVisible(false);
    }
}
