/*
 * Checks that each session has one ULCAppletPane with its own applet frame, running every step in
 * a session round trip through the Sessions helpers. The first test shows that making the pane
 * visible sends an INVOKE request addressed to the pane's oid, calling registerParent with the
 * frame. The second shows that layout methods throw UnsupportedOperationException.
 */
package com.solvozo.environment.applet.application;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.environment.applet.server.ULCAppletFrame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.List;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

class ULCAppletPaneTest {

    @Test
    void oneAppletPanePerSessionIsUploadedWithItsFrame() {
        ULCSession session = newSession();
        ULCAppletPane pane = call(session, ULCAppletPane::getInstance);
        // The same session returns the same pane, and a new session gets a different one.
        assertSame(pane, call(session, ULCAppletPane::getInstance));
        assertNotSame(pane, call(newSession(), ULCAppletPane::getInstance));
        // The pane comes with its frame already created, as that frame's content pane.
        ULCAppletFrame frame = (ULCAppletFrame) pane.getParent();
        assertSame(pane, frame.getContentPane());

        Request[] shown = run(session, () -> pane.setVisible(true));
        // The first INVOKE among the requests of the round trip that made the pane visible.
        Request register = ofKind(shown, Request.INVOKE).get(0);
        assertEquals(pane.getRef(), new Oid(register.getOid()));
        // The arguments decode to an array holding the method name and then its argument array.
        Object[] invoke = (Object[]) register.getArguments().toObject();
        assertEquals("registerParent", invoke[0]);
        assertArrayEquals(new Object[] {frame.getRef()}, (Object[]) invoke[1]);
    }

    @Test
    void layoutCallsAreRefusedAndTheAppletFrameIsDisplayable() {
        ULCSession session = newSession();
        ULCAppletPane pane = call(session, ULCAppletPane::getInstance);
        Dimension size = new Dimension(1, 1);
        for (Executable call : List.<Executable>of(() -> pane.setPreferredSize(size), () -> pane.setMinimumSize(size),
                () -> pane.setMaximumSize(size), pane::getAlignmentX, () -> pane.setAlignmentX(0),
                pane::getAlignmentY, () -> pane.setAlignmentY(0), pane::revalidate)) {
            assertThrows(UnsupportedOperationException.class, call);
        }
        // A frame created in a session round trip is displayable on its own.
        assertTrue(call(session, ULCAppletFrame::new).isDisplayable());
    }
}
