/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing. It shows nothing:
 * it keeps what the server creates, prints what it can't act on, and ends when the server ends the session
 * or sends an error.
 */
package com.solvozo.base.client;

import com.canoo.common.ThrowableUtilities;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * One client session over an {@link IConnector}.
 */
public class UISession {

    private static boolean fExitOnLastSessionStop;
    private static int fLiveSessions;

    private final IConnector fConnector;
    private final Properties fUserParameters;
    private final List<ISessionStateListener> fListeners = new ArrayList<>();
    private final Map<Integer, String> fTypes = new HashMap<>();
    private final Map<Integer, Anything> fStates = new HashMap<>();
    private boolean fEnded;
    private String fError;

    public UISession(IConnector connector, Properties userParameters) {
        fConnector = connector;
        fUserParameters = userParameters;
    }

    /**
     * @param exit whether the JVM exits when the last session ends (status 1 after an error)
     */
    public static void setExitOnLastSessionStop(boolean exit) {
        fExitOnLastSessionStop = exit;
    }

    public void addSessionStateListener(ISessionStateListener listener) {
        fListeners.add(listener);
    }

    /**
     * Starts the connector and sends the start request; then acts on the answers.
     */
    public void start() {
        synchronized (UISession.class) {
            fLiveSessions++;
        }
        try {
            fConnector.start();
            for (ISessionStateListener listener : fListeners) {
                listener.sessionStarted(this);
            }
            int environmentType = ClientEnvironmentAdapter.getClientInfo().getClientEnvironmentType();
            handle(fConnector.sendRequests(new Request[] {
                new Request(Request.SERVER_SESSION_OID, Request.START, new Anything(environmentType))
            }));
        } catch (ConnectorException e) {
            end(ThrowableUtilities.toString(e));
        }
    }

    /**
     * @return the text of the error that ended this session, or null
     */
    public String getError() {
        return fError;
    }

    private void handle(Request[] requests) {
        for (int i = 0; i < requests.length && !fEnded; i++) {
            Request request = requests[i];
            int oid = request.getOid();
            String name = request.getName();
            Object arguments = request.getArguments() == null ? null : request.getArguments().toObject();
            Object[] values = arguments instanceof Object[] ? (Object[]) arguments : null;
            if (oid == Request.CLIENT_SESSION_OID) {
                if (Request.END.equals(name)) {
                    end(null);
                } else {
                    System.err.println("client: error from the server:");
                    System.err.println(arguments);
                    end(String.valueOf(arguments));
                }
            } else if (Request.CREATE.equals(name) && values != null) {
                fTypes.put(oid, (String) values[0]);
                fStates.put(oid, (Anything) values[1]);
            } else if (Request.SET_STATE.equals(name) && values != null && fStates.containsKey(oid)) {
                fStates.get(oid).put((String) values[0], values[1]);
            } else if (Request.INVOKE.equals(name) && values != null) {
                System.out.println("client: " + fTypes.get(oid) + " " + oid + "." + values[0]
                        + Arrays.deepToString((Object[]) values[1]));
            } else {
                System.out.println("client: can't act on " + request + " " + arguments);
            }
        }
    }

    private void end(String error) {
        fEnded = true;
        fError = error;
        fConnector.stop();
        for (ISessionStateListener listener : fListeners) {
            listener.sessionEnded(this, error);
        }
        boolean last;
        synchronized (UISession.class) {
            last = --fLiveSessions == 0;
        }
        if (fExitOnLastSessionStop && last) {
            System.exit(error == null ? 0 : 1);
        }
    }
}
