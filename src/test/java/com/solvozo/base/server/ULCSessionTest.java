/*
 * Checks the session's core paths. Starting it creates the application, which uploads a probe;
 * client requests are routed by object id and method name to dispatcher methods, and round-trip
 * listeners surround that dispatch. Terminating stops the application and ends the client session.
 * Round-trip weak collections drop collected entries when a round trip ends, and
 * replaceProxiesByRefs swaps proxies for their refs inside arrays, collections, maps and
 * Anythings.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ApplicationContext;
import com.solvozo.base.application.IApplication;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import org.junit.jupiter.api.Test;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

class ULCSessionTest {

    /** Shows a probe on start; the session keeps the application as attribute "app". */
    public static class App implements IApplication {
        final List<String> fCalls = new ArrayList<>();
        Probe fProbe;

        public void start() {
            fCalls.add("start");
            // Stored as non-transient, so tests can fetch the application from the session and it
            // survives serialization.
            ApplicationContext.setAttribute("app", this, false);
            fProbe = new Probe();
            fProbe.fText = "hi";
            fProbe.upload();
        }

        public void stop() {
            fCalls.add("stop");
        }

        public void resume() {
            fCalls.add("resume");
        }
    }

    /** Records the client's "take" requests and the round trips it listens to. */
    static class Probe extends ULCProxy implements IRoundTripListener {
        String fText;
        final List<Object> fGot = new ArrayList<>();

        protected void saveState(Anything state) {
            // The probe's text travels as the "text" entry of its state in the create request.
            saveState(state, "text", fText, null);
        }

        protected IDispatcher createDispatcher() {
            return new ProbeDispatcher();
        }

        public void roundTripDidStart(RoundTripEvent event) {
            fGot.add("didStart");
        }

        public void roundTripWillEnd(RoundTripEvent event) {
            fGot.add("willEnd");
        }

        public class ProbeDispatcher extends ULCProxyDispatcher {
            /**
             * Called by name from a client "take" request; the arguments arrive as a proxy ref and
             * a long, and the test expects them as the probe itself and an int.
             */
            public void take(Probe other, int number) {
                fGot.add(other);
                fGot.add(number);
            }
        }
    }

    @Test
    void startCreatesTheApplicationAndClientRequestsReachTheDispatchers() {
        ULCSession session = new ULCSession(App.class.getName(), null);
        // start passes 5 as the client environment type and returns the requests sent to the
        // client; the first creates the probe.
        Request[] created = start(session, 5);
        App app = (App) session.getAttribute("app");
        assertEquals(List.of("start"), app.fCalls);
        assertEquals(5, session.getClientEnvironmentType());
        Object[] create = (Object[]) created[0].getArguments().toObject();
        assertEquals(List.of(Request.CREATE, Probe.class.getName(), "hi"),
                List.of(created[0].getName(), create[0], ((Anything) create[1]).get("text")));

        Probe other = call(session, Probe::new);
        Object otherRef = call(session, other::getRef);
        int probeOid = ((Oid) call(session, app.fProbe::getRef)).getId();
        // Registering the probe as a listener makes the next processRequests record didStart
        // before the dispatch and willEnd after it.
        session.addRoundTripListener(app.fProbe, true);
        session.processRequests(new Request[] {new Request(probeOid, "take", new Anything(new Object[] {otherRef, 7L}))});
        assertEquals(List.of("didStart", other, 7, "willEnd"), app.fProbe.fGot);
        // The dispatcher has no "wait" method, so the request is refused.
        assertThrows(IllegalArgumentException.class, () -> send(session, app.fProbe, "wait"));
        assertThrows(IllegalArgumentException.class,
                () -> session.processRequests(new Request[] {new Request(99, "take", null)}));

        Request[] end = run(session, ApplicationContext::terminate);
        assertEquals(List.of("start", "stop"), app.fCalls);
        // The END request goes to the client session's own oid.
        assertEquals(List.of(Request.CLIENT_SESSION_OID, Request.END), List.of(end[0].getOid(), end[0].getName()));
    }

    @Test
    void roundTripWeakCollectionsDropCollectedEntriesAtTheEndOfARoundTrip() throws InterruptedException {
        ULCSession session = newSession();
        List<Object> list = call(session, RoundTripWeakList::new);
        List<Integer> mapSizes = new ArrayList<>();
        Map<Object, Object> map = call(session, () -> new RoundTripWeakHashMap() {
            // mapSizes records every size call made during the round trip, so the test sees what
            // the map held at that moment.
            public int size() { // any use drops collected entries: record what the round trip's call finds
                mapSizes.add(super.size());
                return mapSizes.get(mapSizes.size() - 1);
            }
        });
        Object kept = new Object();
        Object dropped = new Object();
        WeakReference<Object> reference = new WeakReference<>(dropped);
        list.addAll(List.of(kept, dropped));
        map.put(kept, "k");
        map.put(dropped, "d");
        dropped = null;
        // Tries garbage collection up to 100 times, about a second in all, until the dropped
        // object has been collected.
        for (int i = 0; i < 100 && reference.get() != null; i++) {
            System.gc();
            TimeUnit.MILLISECONDS.sleep(10);
        }
        // Forgets the sizes seen while the entries were being added, so only the size seen during
        // the round trip is checked.
        mapSizes.clear();
        run(session, () -> { });
        // Only the kept entry remains, so index 1 is now past the end of the list.
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(1));
        assertEquals(List.of(1), mapSizes);
        // Keeps the kept object reachable until here, so it cannot be collected along with the
        // dropped one.
        Reference.reachabilityFence(kept);
    }

    @Test
    void replaceProxiesByRefsReplacesProxiesInsideValues() {
        ULCSession session = newSession();
        Probe probe = call(session, Probe::new);
        // None of these hold a proxy, so each should come back as the same instance.
        Object[] kept = {new Anything(new Oid(9)), new Properties(), new HashMap<>(), new ArrayList<>()};
        Object[] arguments = {probe, new Probe[] {probe}, new ArrayList<>(List.of(probe)), new HashMap<>(Map.of(probe, probe)),
            new EnumMap<>(Map.of(TimeUnit.SECONDS, probe)), new Anything(probe), kept};
        Object[] result = call(session, () -> (Object[]) ULCSessionHelper.replaceProxiesByRefs(arguments));

        Oid oid = (Oid) result[0];
        // The probe is uploaded during the replacement, so it has a ref to use.
        assertTrue(probe.isUploaded());
        // The Probe[] comes back as a plain Object[], since it now holds an Oid.
        assertSame(Object[].class, result[1].getClass());
        assertArrayEquals(new Object[] {oid}, (Object[]) result[1]);
        assertEquals(List.of(List.of(oid), Map.of(oid, oid), Map.of(TimeUnit.SECONDS, oid), oid),
                List.of(result[2], result[3], result[4], ((Anything) result[5]).toObject()));
        for (int i = 0; i < kept.length; i++) {
            assertSame(kept[i], ((Object[]) result[6])[i]);
        }
        // Called here outside any session, so the replacement is refused.
        assertThrows(IllegalStateException.class, () -> ULCSessionHelper.replaceProxiesByRefs(probe));
    }
}
