/*
 * Drives a SingleFrameApplication subclass through a test session and checks both the objects it
 * builds and the requests returned to the client. The tests cover frame parts, menus and tool bars
 * built from action names, argument checks, parts replaced at run time, and the applet case. The
 * helpers turn the returned requests into argument lists per proxy and into add and remove
 * strings.
 */
package com.solvozo.applicationframework.application;

import com.solvozo.base.application.IAction;
import com.solvozo.base.application.ULCButton;
import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCFrame;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCMenu;
import com.solvozo.base.application.ULCMenuBar;
import com.solvozo.base.application.ULCMenuItem;
import com.solvozo.base.application.ULCSeparator;
import com.solvozo.base.application.ULCToolBar;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.WindowEvent;
import com.solvozo.base.server.IProxy;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.testsupport.Sessions;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SingleFrameApplicationTest {

    public abstract static class BaseApp extends SingleFrameApplication {
    }

    public static class DemoApp extends BaseApp {
        /**
         * Set on every startup, so each test reads its own instance right after starting.
         */
        static DemoApp sLast;
        final Act fOpen = new Act("Open");
        final Act fSave = new Act("Save");
        EventObject fExitEvent;

        @Override
        protected void startup() {
            sLast = this;
            // Registered before super.startup so that the menus and tool bar built during startup
            // find these actions.
            getContext().getActionMap().put("open", fOpen);
            getContext().getActionMap().put("save", fSave);
            super.startup();
        }

        @Override
        protected ULCMenuBar createStartupMenuBar() {
            // In each array the first entry names the menu, later entries name actions, and "-"
            // becomes a separator.
            return buildMenuBar(new String[] {"file", "open", "-", "quit"}, new String[] {"&Help", "about"});
        }

        @Override
        protected ULCComponent createStartupToolBar() {
            return buildToolBar("open");
        }

        @Override
        protected ULCComponent createStartupStatusBar() {
            return label("status");
        }

        @Override
        protected ULCComponent createStartupMainContent() {
            return label("content");
        }

        @Override
        public void exit(EventObject event) {
            fExitEvent = event;
            super.exit(event);
        }
    }

    static class Act implements IAction {
        final String fText;
        int fCount;

        Act(String text) {
            fText = text;
        }

        public String getText() {
            return fText;
        }

        public void actionPerformed(ActionEvent event) {
            fCount++;
        }
    }

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh session.
     */
    private final ULCSession fSession = new ULCSession(DemoApp.class.getName(), null);

    static ULCLabel label(String name) {
        ULCLabel label = new ULCLabel();
        label.setName(name);
        return label;
    }

    private Oid ref(IProxy proxy) {
        return Sessions.call(fSession, () -> (Oid) proxy.getRef());
    }

    /** @return the arguments of the requests of the kind to the proxy */
    private List<List<Object>> args(Request[] answer, IProxy proxy, String kind) {
        int oid = ref(proxy).getId();
        List<List<Object>> result = new ArrayList<>();
        for (Request request : Sessions.ofKind(answer, kind)) {
            if (request.getOid() == oid) {
                // For INVOKE, element 0 is the method name and element 1 is its argument array, as
                // invokes reads them.
                result.add(Arrays.asList((Object[]) request.getArguments().toObject()));
            }
        }
        return result;
    }

    /** @return the add and remove calls to the proxy as "add" + component + constraints, "remove" + component */
    private List<String> invokes(Request[] answer, IProxy proxy) {
        List<String> result = new ArrayList<>();
        for (List<Object> call : args(answer, proxy, Request.INVOKE)) {
            Object[] a = (Object[]) call.get(1);
            // Arguments {Oid[7], x, "North"} for add give "addOid[7]North"; with two or fewer
            // arguments, or a null third one, nothing follows the component, as in "removeOid[7]".
            result.add(call.get(0) + "" + a[0] + (a.length > 2 && a[2] != null ? a[2] : ""));
        }
        return result;
    }

    @Test
    void startShowsFrameWithItsPartsAndCloseGoesThroughExit() {
        Request[] answer = Sessions.start(fSession, 5);
        DemoApp app = DemoApp.sLast;
        ULCFrame frame = app.getFrame();
        // When start is passed 5 there is a frame and no applet pane; the applet test passes 1 and
        // expects the reverse.
        assertNull(app.getAppletPane());
        assertTrue(frame.isVisible());
        // The frame proxy is created exactly once.
        assertEquals(1, args(answer, frame, Request.CREATE).size());
        assertTrue(args(answer, frame, Request.SET_STATE).contains(List.of("menuBar", ref(app.getMenuBar()))));
        // The content pane must receive the three parts in this order, with the constraints North,
        // South and Center.
        assertEquals(List.of("add" + ref(app.getToolBar()) + "North", "add" + ref(app.getStatusBar()) + "South",
                "add" + ref(app.getMainContent()) + "Center"), invokes(answer, frame.getContentPane()));
        assertEquals("Hello", ((ULCLabel) app.getMainContent()).getText());

        // Closing the window must pass a WindowEvent through exit and end the client session with
        // an END request to oid 1.
        Request[] end = Sessions.send(fSession, frame, "windowClosing");
        assertInstanceOf(WindowEvent.class, app.fExitEvent);
        assertTrue(Arrays.stream(end).anyMatch(r -> r.getOid() == Request.CLIENT_SESSION_OID
                && Request.END.equals(r.getName())));
    }

    @Test
    void appletEnvironmentGetsAppletView() {
        Sessions.start(fSession, 1);
        DemoApp app = DemoApp.sLast;
        assertInstanceOf(AppletView.class, app.getMainView());
        assertTrue(Sessions.call(fSession, app::getAppletPane).isVisible());
        assertNull(Sessions.call(fSession, app::getFrame));
    }

    @Test
    void menusFromActionNames() {
        Sessions.start(fSession, 5);
        DemoApp app = DemoApp.sLast;
        ULCMenu file = (ULCMenu) app.getMenuBar().getComponents()[0];
        ULCMenu help = (ULCMenu) app.getMenuBar().getComponents()[1];
        // The casts make both lists hold Integer values, so 'F' (70) and 'H' (72) compare equal to
        // the mnemonics.
        assertEquals(List.of("File", (int) 'F', "Help", (int) 'H'),
                List.of(file.getText(), file.getMnemonic(), help.getText(), help.getMnemonic()));
        ULCComponent[] items = file.getComponents();
        assertSame(app.fOpen, ((ULCMenuItem) items[0]).getAction());
        assertInstanceOf(ULCSeparator.class, items[1]);
        ULCMenuItem quit = (ULCMenuItem) items[2];
        ULCMenuItem about = (ULCMenuItem) help.getComponents()[0];
        // The quit entry gets the text "Save & Exit", mnemonic 'X' and no action, while "about"
        // keeps its name as its text and has mnemonic 0.
        assertEquals(List.of("Save & Exit", (int) 'X', "about", 0),
                List.of(quit.getText(), quit.getMnemonic(), about.getText(), about.getMnemonic()));
        assertNull(quit.getAction());

        Sessions.send(fSession, items[0], "actionPerformed");
        assertEquals(1, app.fOpen.fCount);

        // The new menus follow the two existing ones at indices 2 and 3, and the reply holds only
        // their two add calls.
        Request[] answer = Sessions.run(fSession,
                () -> app.createMenuBar(new String[] {"edit", "save"}, new String[] {"view", "x"}));
        ULCComponent[] menus = app.getMenuBar().getComponents();
        assertEquals(List.of("edit", "view"), List.of(((ULCMenu) menus[2]).getText(), ((ULCMenu) menus[3]).getText()));
        assertEquals(List.of("add" + ref(menus[2]), "add" + ref(menus[3])), invokes(answer, app.getMenuBar()));
    }

    @Test
    void menuArgumentErrors() {
        Sessions.start(fSession, 5);
        DemoApp app = DemoApp.sLast;
        Sessions.run(fSession, () -> {
            // Rejected with IllegalArgumentException: a null, empty or null-holding menu array, a
            // menu array holding only its name, a null entry in a menu, and a null menu.
            assertThrows(IllegalArgumentException.class, () -> app.buildMenuBar((String[][]) null));
            assertThrows(IllegalArgumentException.class, () -> app.buildMenuBar(new String[0][]));
            assertThrows(IllegalArgumentException.class, () -> app.buildMenuBar(new String[][] {null}));
            assertThrows(IllegalArgumentException.class, () -> app.buildMenuBar(new String[] {"file"}));
            assertThrows(IllegalArgumentException.class, () -> app.createMenuBar(new String[] {"file", null}));
            assertThrows(IllegalArgumentException.class, () -> app.addMenu(null));
        });
    }

    @Test
    void toolBarsFromActionNames() {
        Sessions.start(fSession, 5);
        DemoApp app = DemoApp.sLast;
        ULCToolBar first = (ULCToolBar) app.getToolBar();
        assertSame(app.fOpen, ((ULCButton) first.getComponents()[0]).getAction());

        // The reply removes the old tool bar from the content pane and adds the new one at North,
        // with its buttons in argument order.
        Request[] answer = Sessions.run(fSession, () -> app.createAndAddToolBar("save", "open"));
        ULCComponent[] buttons = ((ULCToolBar) app.getToolBar()).getComponents();
        assertEquals(List.of(app.fSave, app.fOpen),
                List.of(((ULCButton) buttons[0]).getAction(), ((ULCButton) buttons[1]).getAction()));
        assertEquals(List.of("remove" + ref(first), "add" + ref(app.getToolBar()) + "North"),
                invokes(answer, app.getFrame().getContentPane()));
        Sessions.run(fSession, () -> {
            assertSame(app.fSave, app.createToolBarButton("save").getAction());
            // An unknown action name is rejected instead of producing a button without an action.
            assertThrows(IllegalArgumentException.class, () -> app.createToolBarButton("nope"));
        });
    }

    @Test
    void viewPartsReplacedAtRunTime() {
        Sessions.start(fSession, 5);
        View view = DemoApp.sLast.getMainView();
        ULCFrame frame = DemoApp.sLast.getFrame();
        ULCComponent oldContent = view.getMainContent();
        ULCComponent oldStatus = view.getStatusBar();

        // The reply holds the calls in order: the old content is removed, the new content is added
        // at Center, and a null status bar only removes the old one.
        Request[] answer = Sessions.run(fSession, () -> {
            view.setMainContent(label("other"));
            view.setStatusBar(null);
        });
        assertEquals("Other", ((ULCLabel) view.getMainContent()).getText());
        assertNull(view.getStatusBar());
        assertEquals(List.of("remove" + ref(oldContent), "add" + ref(view.getMainContent()) + "Center",
                "remove" + ref(oldStatus)), invokes(answer, frame.getContentPane()));

        answer = Sessions.run(fSession, () -> {
            ULCMenu menu = new ULCMenu();
            menu.setName("menu");
            ULCMenuBar menuBar = new ULCMenuBar();
            menuBar.add(menu);
            view.setMenuBar(menuBar);
        });
        assertEquals("Menu", ((ULCMenu) view.getMenuBar().getComponents()[0]).getText());
        // A new menu bar reaches the client as a menuBar state change on the frame.
        assertTrue(args(answer, frame, Request.SET_STATE).contains(List.of("menuBar", ref(view.getMenuBar()))));

        answer = Sessions.run(fSession, view::hide);
        // hide and show reach the client as visible false and visible true state changes on the
        // frame.
        assertTrue(args(answer, frame, Request.SET_STATE).contains(List.of("visible", false)));
        answer = Sessions.run(fSession, view::show);
        assertTrue(args(answer, frame, Request.SET_STATE).contains(List.of("visible", true)));
    }
}
