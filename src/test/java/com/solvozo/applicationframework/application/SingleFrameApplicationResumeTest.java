/*
 * Checks that a single frame application shows its frame again after its session is written, read
 * back and started anew. App stores itself as a session attribute so that the test can reach the
 * application object in both the original and the restored session.
 */
package com.solvozo.applicationframework.application;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCFrame;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.server.SessionRestoreTest;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

class SingleFrameApplicationResumeTest {

    /** Keeps itself as the session's attribute "app". */
    public static class App extends SingleFrameApplication {
        protected ULCComponent createStartupMainContent() {
            return new ULCLabel();
        }

        protected void startup() {
            // Without this attribute the test could not find the application of the restored
            // session.
            com.solvozo.base.application.ApplicationContext.setAttribute("app", this, false);
            super.startup();
        }
    }

    /**
     * Collects, in order, each "visible" value sent to the frame's oid, so List.of(true) means
     * exactly one show and no hide.
     */
    static List<Object> visibleStates(Request[] requests, ULCFrame frame) {
        List<Object> values = new ArrayList<>();
        for (Request request : ofKind(requests, Request.SET_STATE)) {
            Object[] arguments = (Object[]) request.getArguments().toObject();
            if (request.getOid() == ((Oid) frame.getRef()).getId() && "visible".equals(arguments[0])) {
                values.add(arguments[1]);
            }
        }
        return values;
    }

    @Test
    void resumedApplicationShowsItsMainViewAgain() throws Exception {
        ULCSession session = new ULCSession(App.class.getName(), null);
        Request[] started = start(session, 5);
        assertEquals(List.of(true), visibleStates(started, ((App) session.getAttribute("app")).getFrame()));

        // A second start on the restored copy must again send exactly one visible true for its
        // frame.
        ULCSession restored = SessionRestoreTest.writeAndRead(session);
        Request[] resumed = start(restored, 5);
        assertEquals(List.of(true), visibleStates(resumed, ((App) restored.getAttribute("app")).getFrame()));
    }
}
