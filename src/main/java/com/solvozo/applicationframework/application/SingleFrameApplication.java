package com.solvozo.applicationframework.application;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IAction;
import com.solvozo.base.application.ULCButton;
import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCFrame;
import com.solvozo.base.application.ULCMenu;
import com.solvozo.base.application.ULCMenuBar;
import com.solvozo.base.application.ULCMenuItem;
import com.solvozo.base.application.ULCRootPane;
import com.solvozo.base.application.ULCToolBar;
import com.solvozo.base.application.event.IWindowListener;
import com.solvozo.base.application.event.WindowEvent;
import com.solvozo.environment.applet.application.ULCAppletPane;

import java.io.Serializable;

/**
 * A single window application. Most ULC applications will want to extend this
 * class and for example override the {@link Application#startup()} method.
 * <p>
 * The main {@link View} is a {@link FrameView} or, when running as an applet,
 * an {@link AppletView}.
 */
public abstract class SingleFrameApplication extends Application {

    private View fMainView;

    private ToolBarFactory fToolBarFactory;

    @Override
    protected void startup() {
        // Each setter goes through getMainView(), so the first call here creates the main view.
        // Overriding createMainView() only has an effect if it runs before this point.
        setMenuBar(createStartupMenuBar());
        setToolBar(createStartupToolBar());
        setStatusBar(createStartupStatusBar());
        // Content is put in place before show(), so show's resource injection over the whole root
        // pane also reaches these components.
        setMainContent(createStartupMainContent());

        // View is not a ULCComponent, so this calls the View overload of show and not the
        // deprecated show(ULCComponent) below.
        show(getMainView());
    }

    /**
     * @return the content to be shown by default or null.
     */
    protected ULCComponent createStartupMainContent() {
        return null;
    }

    /**
     * @return the status bar or null.
     */
    protected ULCComponent createStartupStatusBar() {
        return null;
    }

    /**
     * @return the toolbar or null.
     */
    protected ULCComponent createStartupToolBar() {
        return null;
    }

    /**
     * @return the menubar or null.
     */
    protected ULCMenuBar createStartupMenuBar() {
        return null;
    }

    /**
     * The main content component of the application. 
     * This component is automatically positioned into the root pane with BorderLayout.CENTER.
     * @return the content of this application's {@link View}.
     */
    public ULCComponent getMainContent() {
        return getMainView().getMainContent();
    }

    /**
     * @return the application's status bar or null.
     */
    public ULCComponent getStatusBar() {
        return getMainView().getStatusBar();
    }

    /**
     * @return the application's menubar.
     */
    public ULCMenuBar getMenuBar() {
        // Never returns null, because View.getMenuBar() creates and installs an empty menu bar
        // when none is set.
        return getMainView().getMenuBar();
    }

    /**
     * @return the application's toolbar or null.
     */
    public ULCComponent getToolBar() {
        return getMainView().getToolBar();
    }

    /**
     * The main content component of the application. 
     * This component will be automatically positioned into the root pane with BorderLayout.CENTER.
     * <p>
     * The component given with this call must be unique to its parent. Else multiple views may reference
     * the same component and our resource injection for each view would inject to the same component.
     * 
     * @param component the content of this application's {@link View}.
     */
    public void setMainContent(final ULCComponent component) {
        getMainView().setMainContent(component);
    }

    /**
     * The status bar of the {@link View}.
     * This component will be automatically positioned into the root pane with BorderLayout.SOUTH.
     * <p>
     * The component given with this call must be unique to its parent. Else multiple views may reference
     * the same component and our resource injection for each view would inject to the same component.
     * 
     * @param statusBar component to set as status bar
     */
    public void setStatusBar(final ULCComponent statusBar) {
        getMainView().setStatusBar(statusBar);
    }

    /**
     * The menu bar of the {@link View}.
     * <p>
     * The menubar given with this call must be unique to its parent. Else multiple views may reference
     * the same component and our resource injection for each view would inject to the same component.
     * 
     * @param menuBar component to set as menu bar
     */
    public void setMenuBar(final ULCMenuBar menuBar) {
        getMainView().setMenuBar(menuBar);
    }

    /**
     * The tool bar of the {@link View}.
     * This component will be automatically positioned into the root pane with BorderLayout.NORTH.
     * <p>
     * The component given with this call must be unique to its parent. Else multiple views may reference
     * the same component and our resource injection for each view would inject to the same component.
     * 
     * @param toolBar component to set as tool bar
     */
    public void setToolBar(final ULCComponent toolBar) {
        getMainView().setToolBar(toolBar);
    }
    
    /**
     * Sets the passed this components as the main component and 
     * shows the frame. 
     */
    @Deprecated
    protected void show(final ULCComponent component) {
        // Null is rejected because View.setMainContent(null) would only remove the current content
        // and leave the center empty.
        if (component == null) {
            throw new IllegalArgumentException("component must not be null");
        }
        final View mainView = getMainView();
        mainView.setMainContent(component);
        show(mainView);
    }

    /**
     * @return the main {@link View} of this {@link SingleFrameApplication}, created on first access.
     */
    public View getMainView() {
        // Created once and kept. Every later call returns the same view, whether it is a frame
        // view or an applet view.
        if (fMainView == null) {
            fMainView = createMainView();
        }
        return fMainView;
    }

    /**
     * Create the main {@link View} of this application.
     * @return view The application view.
     */
    protected View createMainView() {
        // client environment type 1 is the applet environment
        if (ClientContext.getClientEnvironmentType() != 1) {
            // Any environment type other than the applet gets a frame view. Only frames are given
            // the close handling in initFrame.
            final FrameView frameView = createFrameView();
            initFrame(frameView.getFrame());
            return frameView;
        } else {
            final AppletView appletView = createAppletView();
            initAppletView(appletView);
            return appletView;
        }
    }


    public ULCRootPane getRootPane() {
        return getMainView().getRootPane();
    }

    /**
     * @return the {@link ULCRootPane} of this {@link SingleFrameApplication} as a {@link ULCFrame}. 
     * Note that a {@link ULCAppletPane} will return <code>null</code> here.
     * @see #getAppletPane()
     */
    public ULCFrame getFrame() {
        // getRootPane() resolves through getMainView(), so this also creates the main view if it
        // does not exist yet.
        if (getRootPane() instanceof ULCFrame) {
            return (ULCFrame) getRootPane();
        }
        return null;
    }

    /**
     * @return the {@link ULCRootPane} of this {@link SingleFrameApplication} as a {@link ULCAppletPane}. 
     * Note that a {@link ULCFrame} will return <code>null</code> here.
     * @see #getFrame()
     */
    public ULCAppletPane getAppletPane() {
        if (getRootPane() instanceof ULCAppletPane) {
            return (ULCAppletPane) getRootPane();
        }
        return null;
    }

    protected AppletView createAppletView() {
        return new AppletView(this);
    }

    protected FrameView createFrameView() {
        return new FrameView(this);
    }

    protected void initAppletView(AppletView view) {
        initAppletPane(view.getAppletPane());
    }

    protected void initAppletPane(final ULCAppletPane appletPane) {
    }

    protected void initFrame(final ULCFrame frame) {
        // 0: do nothing on close, closing is handled by the window listener
        frame.setDefaultCloseOperation(0);
        // With the default close operation disabled, this listener is the only thing that reacts
        // to the close button. Closing always goes through exit(windowEvent).
        frame.addWindowListener(new IWindowListener() {
            public void windowClosing(WindowEvent windowEvent) {
                exit(windowEvent);
            }
        });
    }

    /**
     * @return the tool bar factory which might be created on the fly.
     */
    protected ToolBarFactory getToolBarFactory() {
        if (fToolBarFactory == null) {
            // Goes through the deprecated createToolbarFactory(), which delegates to
            // createToolBarFactory(). An override of either name therefore takes effect.
            fToolBarFactory = createToolbarFactory();
        }
        return fToolBarFactory;
    }
    
    /**
     * @deprecated Use createToolBarFactory instead.
     */
    @Deprecated
    protected ToolBarFactory createToolbarFactory() {
        return createToolBarFactory();
    }
    
    /**
     * Creates a {@link ToolBarFactory} using the application's action map.
     *
     * @return tool bar factory
     */
    public ToolBarFactory createToolBarFactory() {
       return new ToolBarFactory(getContext().getActionMap());
    }



    /**
     * Sets the created toolbar to the {@link #getMainView()}.
     * 
     * @param actionNames actions to be sorted into the tool bar in the given order.
     * @deprecated please use result of call to buildToolBar and assign it to the main view manually!
     */
    @Deprecated
    public void createAndAddToolBar(String... actionNames) {
        final ULCToolBar toolBar = buildToolBar(actionNames);
        // Replaces any existing tool bar in the North position. The old one is removed from the
        // content pane.
        getMainView().setToolBar(toolBar);
    }
    
    /**
     * Created the toolbar but does not assign it to the {@link #getMainView()}.
     * 
     * @param actionNames actions to be sorted into the tool bar in the given order.
     * @deprecated use buildToolbar instead
     */
    @Deprecated
    public ULCToolBar createToolbar(String... actionNames) {
        return buildToolBar(actionNames);
    }

    /**
     * Builds a {@link ULCToolBar} from the given actions.
     *
     * @param actionNames actions to be sorted into the tool bar in the given order.
     * @return a toolbar build from the given action names.
     */
    public ULCToolBar buildToolBar(String... actionNames) {
        return getToolBarFactory().createToolBar(actionNames);
    }

    /**
     * @param actionName
     * @return a {@link ULCButton} for the given action name.
     * @deprecated Pleas use createToolBarButton instead.
     */
    @Deprecated
    public ULCButton createToolbarButton(String actionName) {
        return createToolBarButton(actionName);
    }
    
    /**
     * @param actionName
     * @return a {@link ULCButton} for the given action name.
     */
    public ULCButton createToolBarButton(String actionName) {
        return getToolBarFactory().createToolBarButton(actionName);
    }

    /**
     * @param actionName
     * @return the {@link IAction} for the given action name.
     */
    protected IAction getAction(String actionName) {
        return getContext().getActionMap().get(actionName);
    }


    /**
     * Sets the created menu bar to the {@link #getMainView()}.
     * 
     * @param menus menu as an array of strings. Array element one contains the menu's title and subsequent
     *            elements represent the menu items to be added.
     * @see {@link MenuBuilder} for supported properties.
     * 
     * @deprecated use the result of a call to buildMenuBar and assign the result to the main view manually.
     */
    @Deprecated
    public void createMenuBar(final String[]... menus) {

        // Each inner array is {title, action...}. For example {"file", "open", "-", "exit"}
        // becomes MenuBuilder("file", "open", "-", "exit").
        if (menus == null)
            throw new IllegalArgumentException("menues must not be null");
        if (menus.length == 0)
            throw new IllegalArgumentException("there must be at least one menu");

        MenuBuilder[] menuItems = new MenuBuilder[menus.length];
        for (int i = 0; i < menus.length; i++) {
            String[] menu = menus[i];
            if (menu == null)
                throw new IllegalArgumentException("a single menu must not be null");

            // A menu needs at least a title and one entry. MenuBuilder would also reject an empty
            // action list, but this check fails earlier with a clearer message.
            if (menu.length < 2)
                throw new IllegalArgumentException("a single menu must have a at least two elements (title and one entry)");

            String[] actions = new String[menu.length - 1];
            // Copies everything after the title. For a menu of length 4, actions has length 3 and
            // holds elements 1 to 3.
            System.arraycopy(menu, 1, actions, 0, actions.length);
            menuItems[i] = new MenuBuilder(menu[0], actions);
        }
        // Resolves to the MenuBuilder... overload, which appends to the main view's menu bar.
        createMenuBar(menuItems);
    }
    
    /**
     * Sets the created menu bar to the {@link #getMainView()}.
     * 
     * @param menuItems list of menu builders.
     * 
     * @deprecated use the result of a call to buildMenuBar and assign the result to the main view manually.
     */
    @Deprecated
    public void createMenuBar(final MenuBuilder... menuItems) {
        if (menuItems == null) {
            throw new IllegalArgumentException("menues must not be null");
        }
        if (menuItems.length == 0) {
            throw new IllegalArgumentException("there must be at least one menu");
        }
        // Menus are appended one by one. If a later builder is null, the menus before it stay
        // added.
        for (MenuBuilder menuBuilder : menuItems) {
            addMenu(menuBuilder);
        }
    }
    

    /**
     * Builds a {@link ULCMenuBar} from the given menu items.
     * 
     * @param menus menu as an array of strings. Array element one contains the menu's title and subsequent
     *            elements represent the menu items to be added.
     * @return the menu bar
     * @see {@link MenuBuilder} for supported properties.
     */
    public ULCMenuBar buildMenuBar(final String[]... menus) {
        if (menus == null)
            throw new IllegalArgumentException("menues must not be null");
        if (menus.length == 0)
            throw new IllegalArgumentException("there must be at least one menu");

        MenuBuilder[] menuItems = new MenuBuilder[menus.length];
        for (int i = 0; i < menus.length; i++) {
            String[] menu = menus[i];
            if (menu == null)
                throw new IllegalArgumentException("a single menu must not be null");

            if (menu.length < 2)
                throw new IllegalArgumentException("a single menu must have a at least two elements (title and one entry)");

            String[] actions = new String[menu.length - 1];
            System.arraycopy(menu, 1, actions, 0, actions.length);
            menuItems[i] = new MenuBuilder(menu[0], actions);
        }
        return buildMenuBar(menuItems);
    }

    /**
     * Builds a {@link ULCMenuBar} from the given menu builders.
     * 
     * @param menuItems menu builders
     * @return the menu bar
     */
    public ULCMenuBar buildMenuBar(final MenuBuilder... menuItems) {
        // Each call creates a new, detached menu bar. Nothing is installed on the main view.
        ULCMenuBar result = new ULCMenuBar();
        
        if (menuItems == null) {
            throw new IllegalArgumentException("menues must not be null");
        }

        if (menuItems.length == 0) {
            throw new IllegalArgumentException("there must be at least one menu");
        }

        for (MenuBuilder menuItem : menuItems) {
            // getMenu() builds a new ULCMenu on every call, so the same builder can feed several
            // menu bars. Menus keep the given order.
            result.add(menuItem.getMenu());
        }
        return result;
    }
    
    /**
     * Adds the specified menu to the menu bar of the main view of this application.
     *
     * @param menuBuilder menu builder
     * 
     * @deprecated use {@link #buildMenuBar(MenuBuilder...)} and assign the result to the main view manually.
     */
    @Deprecated
    public void addMenu(final MenuBuilder menuBuilder) {
        if( menuBuilder==null ) {
            throw new IllegalArgumentException("menues must not contain null");
        }

        // Appends to the current menu bar rather than replacing it. If none exists, an empty one
        // is created and installed first.
        final ULCMenuBar menuBar = getMainView().getMenuBar();
        menuBar.add(menuBuilder.getMenu());
    }

    @Override
    public void resume() {
        super.resume();
        // Showing the view again injects resources into the whole root pane and makes it visible.
        getMainView().show();
    }

    /**
     * Builder for {@link ULCMenu} instances.
     */
    public class MenuBuilder implements Serializable {

        private final String[] fActions;
        private final String fTitle;

        /**
         * Creates a {@link MenuBuilder} from the given properties.
         * 
         * @param title the menus title
         * @param actions the action names. {@link String#matches(String)} "-+" will result in adding a menu
         *            separator.
         *            Must not be null or empty and must not contain null.
         */
        public MenuBuilder(final String title, final String... actions) {
            if (title == null) {
                throw new IllegalArgumentException("title must not be null");
            }

            if (actions == null) {
                throw new IllegalArgumentException("actions must not be null");
            }
            
            if (actions.length == 0) {
                throw new IllegalArgumentException("actions must not be empty");
            }

            // All entries are checked here, so getMenu() never meets a null action.
            for (String action : actions) {
                if (action == null) {
                    throw new IllegalArgumentException("action must not be null");
                }
            }

            fTitle = title;
            // The array is kept as given, without a copy. If a caller passes an array and later
            // changes its elements, the next getMenu() sees those changes.
            fActions = actions;
        }

        /**
         * @return the created instance of {@link ULCMenu}.
         */
        public ULCMenu getMenu() {
            String title = fromResourceOrKeep(fTitle);
            final ULCMenu ulcMenu = new ULCMenu();
            MnemonicTextUtils.setMnemonicText(ulcMenu, title);
            for (String actionName : fActions) {
                // Matches only names made entirely of one or more hyphens, such as "-" or "---". A
                // name like "-x" is treated as an action.
                if (actionName.matches("-+")) {
                    ulcMenu.addSeparator();
                } else {
                    // The action is looked up in the action map on every getMenu() call, not when
                    // the builder is created.
                    final IAction action = getAction(actionName);
                    if (action == null) {
                        // no action registered: plain menu item with the resource text or the name itself
                        final ULCMenuItem menuItem = new ULCMenuItem();
                        // The name serves as a resource key and falls back to the raw name. No
                        // action or listener is attached to this item.
                        MnemonicTextUtils.setMnemonicText(menuItem, fromResourceOrKeep(actionName));
                        ulcMenu.add(menuItem);
                    } else {
                        ulcMenu.add(new ULCMenuItem(action));
                    }
                }
            }
            return ulcMenu;
        }

        private String fromResourceOrKeep(String key) {
            final String result = getContext().getResourceMap().getString(key);
            // A null from the resource map counts as a missing key, and the key itself is then
            // shown.
            return result != null ? result : key;
        }

    }
}
