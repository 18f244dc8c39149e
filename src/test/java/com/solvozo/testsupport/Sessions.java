package com.solvozo.testsupport;

import com.solvozo.base.server.IProxy;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Runs test code in a session's round trip, behind the licence check, as a client's requests would.
 */
public final class Sessions {

    private Sessions() {
    }

    public static ULCSession newSession() {
        return new ULCSession(null, null);
    }

    /** Runs the task in the session thread of one round trip and returns the requests for the client. */
    public static Request[] run(ULCSession session, Runnable task) {
        session.invokeLater(task);
        return session.processRequests(new Request[0]);
    }

    /** Computes a value in a round trip of the session. */
    public static <T> T call(ULCSession session, Supplier<T> supplier) {
        List<T> result = new ArrayList<>();
        run(session, () -> result.add(supplier.get()));
        return result.get(0);
    }

    /** Sends the client's start request with the environment type. */
    public static Request[] start(ULCSession session, int clientEnvironmentType) {
        return session.processRequests(new Request[] {
            new Request(Request.SERVER_SESSION_OID, Request.START, new Anything(clientEnvironmentType))});
    }

    /** Sends a client request to the dispatcher of the proxy (which is uploaded for it). */
    public static Request[] send(ULCSession session, IProxy proxy, String method, Object... arguments) {
        Oid oid = call(session, () -> (Oid) proxy.getRef());
        return session.processRequests(new Request[] {new Request(oid.getId(), method, new Anything(arguments))});
    }

    /** @return the requests of the given kind (e.g. {@link Request#INVOKE}) among the answers */
    public static List<Request> ofKind(Request[] requests, String kind) {
        List<Request> result = new ArrayList<>();
        for (Request request : requests) {
            if (kind.equals(request.getName())) {
                result.add(request);
            }
        }
        return result;
    }
}
