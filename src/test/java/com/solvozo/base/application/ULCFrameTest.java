/*
 * Tests that a frame sends its create request and state changes when shown, takes the extended
 * state the client reports, ends the session on close only with TERMINATE_ON_CLOSE, and lists only
 * the current session's frames. frameStates picks this frame's blank-named SET_STATE values from
 * the captured requests.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

class ULCFrameTest {

    /** @return the values of the frame's state changes (its state names are blank) */
    static List<Object> frameStates(Request[] requests, ULCFrame frame) {
        // Requests name their target by Oid id, so the frame's id is compared with each request's
        // oid.
        int oid = ((Oid) frame.getRef()).getId();
        List<Object> values = new ArrayList<>();
        for (Request request : ofKind(requests, Request.SET_STATE)) {
            Object[] arguments = (Object[]) request.getArguments().toObject();
            if (request.getOid() == oid && "".equals(arguments[0])) {
                values.add(arguments[1]);
            }
        }
        return values;
    }

    @Test
    void shownFrameSendsItsStateAndTakesTheClientsExtendedState() {
        ULCSession session = newSession();
        ULCFrame frame = call(session, () -> new ULCFrame("T"));
        run(session, () -> {
            frame.setUndecorated(true);
            frame.setResizable(false);
        });
        // Showing the frame produces the create request first, carrying the title under the "" key
        // of its anything.
        Request[] shown = run(session, () -> frame.setVisible(true));
        Object[] create = (Object[]) shown[0].getArguments().toObject();
        assertEquals(Request.CREATE, shown[0].getName());
        assertEquals(List.of("", "T"), List.of(create[0], ((Anything) create[1]).get("")));
        // After the create come the title and the two flags set before showing, as three state
        // values.
        assertEquals(List.of("T", false, true), frameStates(shown, frame));

        ULCIcon icon = new ULCIcon(null);
        Request[] changed = run(session, () -> {
            frame.setTitle("U");
            // The repeated title adds no second "U" to the states below.
            frame.setTitle("U");
            frame.setIconImage(icon);
            frame.setResizable(true);
            frame.setExtendedState(ULCFrame.MAXIMIZED_BOTH);
        });
        assertEquals(List.of("U", icon, true, ULCFrame.MAXIMIZED_BOTH), frameStates(changed, frame));

        // The client's change updates the server value and sends nothing back; the value arrives
        // as a long.
        assertEquals(0, send(session, frame, "updateExtendedState", (long) ULCFrame.ICONIFIED).length);
        assertEquals(ULCFrame.ICONIFIED, frame.getExtendedState());
        // Decoration cannot change once the frame has been shown.
        assertThrows(IllegalStateException.class, () -> frame.setUndecorated(false));
    }

    @Test
    void onlyTerminateOnCloseEndsTheSessionWhenTheClientClosesTheFrame() {
        ULCSession session = newSession();
        ULCFrame frame = call(session, ULCFrame::new);
        run(session, () -> frame.setDefaultCloseOperation(ULCFrame.TERMINATE_ON_CLOSE));
        // The client's window closing yields exactly one END request.
        assertEquals(1, ofKind(send(session, frame, "windowClosing"), Request.END).size());

        // With operation 2 the value is sent as a state, and closing from the client then sends
        // nothing.
        Request[] changed = run(session, () -> frame.setDefaultCloseOperation(2));
        assertEquals(List.of(2), frameStates(changed, frame));
        assertEquals(0, send(session, frame, "windowClosing").length);
    }

    @Test
    void getFramesReturnsTheFramesOfTheCurrentSession() {
        ULCSession session = newSession();
        ULCFrame[] frames = call(session, () -> new ULCFrame[] {new ULCFrame(), new ULCFrame()});
        // A frame made in another session must not show up in this session's list.
        call(newSession(), ULCFrame::new);
        assertEquals(Set.of(frames), Set.of(call(session, ULCFrame::getFrames)));
    }
}
