/*
 * Checks that a session survives Java serialization. Attributes and round-trip listeners added as
 * non-transient are kept, while those flagged transient are dropped. A visible frame that is read
 * back is the same object as the stored attribute, and a restored session that is started again
 * resumes the application instead of starting it.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ApplicationContext;
import com.solvozo.base.application.ULCFrame;
import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

public class SessionRestoreTest {

    /** Sets the session's transient attribute of its name when a round trip starts. */
    static class Mark implements IRoundTripListener {
        final String fName;

        Mark(String name) {
            fName = name;
        }

        public void roundTripDidStart(RoundTripEvent event) {
            // Stores the attribute with the transient flag set, so its value after restore can
            // only come from a round trip run on the restored session.
            ULCSession.currentSession().setAttribute(fName, "fired", true);
        }

        public void roundTripWillEnd(RoundTripEvent event) {
        }
    }

    /** @return the session written with Java serialization and read back */
    public static ULCSession writeAndRead(ULCSession session) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(session);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (ULCSession) in.readObject();
        }
    }

    @Test
    void restoredSessionKeepsWhatIsNotTransientAndResumesTheApplication() throws Exception {
        ULCSession session = new ULCSession(ULCSessionTest.App.class.getName(), null);
        start(session, 5);
        run(session, () -> {
            ApplicationContext.setAttribute("kept", "k", false);
            ApplicationContext.setAttribute("dropped", "d", true);
            // The last argument mirrors setAttribute: false keeps the listener across
            // serialization, true drops it.
            session.addRoundTripListener(new Mark("keptListener"), false);
            session.addRoundTripListener(new Mark("droppedListener"), true);
            ULCFrame frame = new ULCFrame("frame");
            frame.setVisible(true);
            // The frame is kept as an attribute so its restored instance can be compared with the
            // frames the restored session knows.
            ApplicationContext.setAttribute("frame", frame, false);
        });

        ULCSession restored = writeAndRead(session);
        assertEquals("k", restored.getAttribute("kept"));
        assertNull(restored.getAttribute("dropped"));
        // Running getFrames is also the first round trip on the restored session, and it fires the
        // kept listener checked next.
        assertArrayEquals(new Object[] {restored.getAttribute("frame")}, call(restored, ULCFrame::getFrames));
        assertEquals("fired", restored.getAttribute("keptListener"));
        assertNull(restored.getAttribute("droppedListener"));
        start(restored, 5);
        // The application's call list survived serialization with "start", and starting the
        // restored session adds "resume" rather than a second start.
        assertEquals(List.of("start", "resume"), ((ULCSessionTest.App) restored.getAttribute("app")).fCalls);
    }
}
