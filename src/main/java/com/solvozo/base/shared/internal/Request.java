package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;

import java.io.IOException;
import java.io.Serializable;

/**
 * One message of a round trip, addressed to the object with the given oid.
 */
public class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Oid of the server session. */
    public static final int SERVER_SESSION_OID = 0;
    /** Oid of the client session. */
    public static final int CLIENT_SESSION_OID = 1;

    /** Client to server session: starts (or resumes) the application; the argument is the client's environment type. */
    public static final String START = "start";
    /** Server to client: creates a proxy; the argument is {type, state}. */
    public static final String CREATE = "create";
    /** Server to client: changes a property; the argument is {name, value}. */
    public static final String SET_STATE = "setState";
    /** Server to client: calls a method; the argument is {name, arguments}. */
    public static final String INVOKE = "invoke";
    /** Server to client session: the session has ended. */
    public static final String END = "end";

    private final int fOid;
    private final String fName;
    private final Anything fArguments;

    public Request(int oid, String name, Anything arguments) {
        fOid = oid;
        fName = name;
        fArguments = arguments;
    }

    public int getOid() {
        return fOid;
    }

    public String getName() {
        return fName;
    }

    public Anything getArguments() {
        return fArguments;
    }

    public static void writeRequests(Request[] requests, IObjectOutputStream out) throws IOException {
        out.writeInt(requests.length);
        for (Request request : requests) {
            out.writeInt(request.fOid);
            out.writeString(request.fName);
            out.writeObject(request.fArguments);
        }
    }

    public static Request[] readRequests(IObjectInputStream in) throws IOException {
        Request[] requests = new Request[in.readInt()];
        for (int i = 0; i < requests.length; i++) {
            requests[i] = new Request(in.readInt(), in.readString(), (Anything) in.readObject());
        }
        return requests;
    }

    @Override
    public String toString() {
        return "Request[" + fOid + ", " + fName + "]";
    }
}
