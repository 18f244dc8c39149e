/*
 * Holds the server state of one client session and runs each round trip in processRequests.
 * Request arguments are unwrapped from Anything, the start request creates or resumes the
 * application, and every other request is matched by oid to a registered proxy and invoked by name
 * on its dispatcher through reflection. Tasks from invokeLater and requests from addRequest are
 * drained within the same round trip.
 */
package com.solvozo.base.server;

import com.canoo.common.ClassUtilities;
import com.solvozo.base.application.IApplication;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The server side of one client session: its proxies by oid, attributes, round-trip listeners and application.
 * Attributes and round-trip listeners added as transient are not written when the session is serialized.
 */
public class ULCSession implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read by currentSession; processRequests and readObject set it and restore the previous value
     * afterwards.
     */
    private static final ThreadLocal<ULCSession> CURRENT_SESSION = new ThreadLocal<>();

    private final String fApplicationClassName;
    /**
     * Transient and not restored by readObject, so getContainerServices returns null in a
     * deserialized session.
     */
    private transient IContainerServices fContainerServices;
    private final Map<Integer, ULCProxy> fProxies = new HashMap<>();
    /**
     * Starts at the client session oid, so the first nextOid result is one above it and no proxy
     * takes that oid.
     */
    private int fLastOid = Request.CLIENT_SESSION_OID;
    private Map<String, Object> fAttributes = new HashMap<>();
    private transient Map<String, Object> fTransientAttributes;
    private final List<IRoundTripListener> fRoundTripListeners = new ArrayList<>();
    private transient List<IRoundTripListener> fTransientRoundTripListeners;
    /**
     * A concurrent queue, so tasks may be added from any thread while processRequests polls it.
     */
    private transient Queue<Runnable> fSessionThreadTasks;
    private transient List<Request> fRequests;
    private int fClientEnvironmentType;
    private IApplication fApplication;

    public ULCSession(String applicationClassName, IContainerServices containerServices) {
        fApplicationClassName = applicationClassName;
        fContainerServices = containerServices;
        initTransientState();
    }

    /**
     * Called from the constructor and from readObject, since transient fields are null after
     * deserialization; their former contents are lost.
     */
    private void initTransientState() {
        fTransientAttributes = new HashMap<>();
        fTransientRoundTripListeners = new ArrayList<>();
        fSessionThreadTasks = new ConcurrentLinkedQueue<>();
        fRequests = new ArrayList<>();
    }

    /**
     * @return the session of the round trip that runs in this thread, or null
     */
    public static ULCSession currentSession() {
        return CURRENT_SESSION.get();
    }

    public IContainerServices getContainerServices() {
        return fContainerServices;
    }

    /**
     * @return the environment type that the client's start request reported
     */
    public int getClientEnvironmentType() {
        return fClientEnvironmentType;
    }

    public Object getAttribute(String name) {
        // containsKey rather than a null check, so a transient attribute set to null is returned
        // as null instead of falling through to the persistent map.
        return fTransientAttributes.containsKey(name) ? fTransientAttributes.get(name) : fAttributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        setAttribute(name, value, false);
    }

    /**
     * Removing the name from the other map first keeps a single entry when an attribute switches
     * between transient and persistent.
     */
    public void setAttribute(String name, Object value, boolean isTransient) {
        (isTransient ? fAttributes : fTransientAttributes).remove(name);
        (isTransient ? fTransientAttributes : fAttributes).put(name, value);
    }

    public void addRoundTripListener(IRoundTripListener listener, boolean isTransient) {
        (isTransient ? fTransientRoundTripListeners : fRoundTripListeners).add(listener);
    }

    /**
     * @return the oid for a new proxy of this session
     */
    public int nextOid() {
        return ++fLastOid;
    }

    /**
     * Keeps the proxy under its oid, so that client requests reach it.
     */
    public void register(int oid, ULCProxy proxy) {
        fProxies.put(oid, proxy);
    }

    /**
     * Queues a request for the client; it is returned at the end of the round trip.
     */
    public void addRequest(Request request) {
        fRequests.add(request);
    }

    /**
     * Runs the task in the session thread during the next round trip.
     */
    public void invokeLater(Runnable task) {
        fSessionThreadTasks.add(task);
    }

    /**
     * Runs one round trip: handles the client's requests in order and returns the requests for the client.
     */
    public Request[] processRequests(Request[] requests) {
        // Saving the previous binding lets a nested round trip on the same thread restore the
        // outer session.
        ULCSession previous = CURRENT_SESSION.get();
        CURRENT_SESSION.set(this);
        try {
            fireRoundTrip(true);
            for (Request request : requests) {
                handleRequest(request);
            }
            // Polls until the queue is empty, so tasks queued by other tasks still run in this
            // round trip, after every client request.
            for (Runnable task = fSessionThreadTasks.poll(); task != null; task = fSessionThreadTasks.poll()) {
                task.run();
            }
            // End listeners run after the tasks, and requests they add are still in the result
            // below.
            fireRoundTrip(false);
            Request[] result = fRequests.toArray(new Request[0]);
            fRequests.clear();
            return result;
        } finally {
            CURRENT_SESSION.set(previous);
        }
    }

    /**
     * Stops the application and ends the session on the client.
     */
    public void terminate() {
        if (fApplication != null) {
            fApplication.stop();
        }
        // The end request is only queued; it reaches the client in the result of the next
        // processRequests call.
        addRequest(new Request(Request.CLIENT_SESSION_OID, Request.END, null));
    }

    private void fireRoundTrip(boolean didStart) {
        // Iterates a copy, so listeners registered during notification, as a new
        // RoundTripWeakHashMap does, leave this loop intact; persistent listeners are called
        // before transient ones.
        List<IRoundTripListener> listeners = new ArrayList<>(fRoundTripListeners);
        listeners.addAll(fTransientRoundTripListeners);
        RoundTripEvent event = new RoundTripEvent(this);
        for (IRoundTripListener listener : listeners) {
            if (didStart) {
                listener.roundTripDidStart(event);
            } else {
                listener.roundTripWillEnd(event);
            }
        }
    }

    private void handleRequest(Request request) {
        Object arguments = request.getArguments() == null ? null : request.getArguments().toObject();
        // The start request goes to the server session oid and carries the client environment type
        // as a Number.
        if (request.getOid() == Request.SERVER_SESSION_OID && Request.START.equals(request.getName())) {
            start(((Number) arguments).intValue());
            return;
        }
        ULCProxy proxy = fProxies.get(request.getOid());
        if (proxy == null) {
            throw new IllegalArgumentException("no proxy with oid " + request.getOid() + " for " + request.getName());
        }
        // Missing arguments become an empty array, which matches only dispatcher methods without
        // parameters; any other arguments must be an Object array.
        dispatch(proxy.getDispatcher(), request.getName(), arguments == null ? new Object[0] : (Object[]) arguments);
    }

    private void start(int clientEnvironmentType) {
        fClientEnvironmentType = clientEnvironmentType;
        // A later start request resumes the existing application instead of creating a second one;
        // the environment type is updated either way.
        if (fApplication == null) {
            fApplication = (IApplication) ClassUtilities.createInstance(ClassUtilities.forName(fApplicationClassName));
            fApplication.start();
        } else {
            fApplication.resume();
        }
    }

    private void dispatch(IDispatcher dispatcher, String name, Object[] arguments) {
        // getMethods lists public methods including inherited ones; the first matching name, count
        // and a declaring type within IDispatcher is invoked, so Object methods such as toString
        // cannot be reached by a request.
        for (Method method : dispatcher.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arguments.length
                    && IDispatcher.class.isAssignableFrom(method.getDeclaringClass())) {
                Class<?>[] types = method.getParameterTypes();
                Object[] converted = new Object[arguments.length];
                for (int i = 0; i < arguments.length; i++) {
                    // Example: a Long 5 for an int parameter becomes Integer 5, and an Oid becomes
                    // the proxy registered under its id, or null if there is none.
                    converted[i] = convert(arguments[i], types[i]);
                }
                // Needed when the dispatcher class is not public, such as the protected
                // ULCTableHeaderDispatcher, since reflection would otherwise refuse the call from
                // this package.
                method.setAccessible(true);
                try {
                    method.invoke(dispatcher, converted);
                } catch (InvocationTargetException e) {
                    // Runtime exceptions from the dispatcher pass through unchanged; checked
                    // exceptions and errors are wrapped in IllegalStateException.
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no dispatcher method " + name + " with " + arguments.length + " arguments");
    }

    private Object convert(Object value, Class<?> type) {
        if (value instanceof Oid) {
            return fProxies.get(((Oid) value).getId());
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            // Conversion follows Number's methods, so a Double 2.7 for an int parameter becomes 2;
            // other parameter types, such as short, receive the value unchanged.
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            } else if (type == float.class || type == Float.class) {
                return number.floatValue();
            }
        }
        return value;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Field initializers do not run on deserialization, so the transient collections are
        // created here before the fields are read.
        initTransientState();
        fAttributes = new HashMap<>(); // in use while the fields are read, then replaced by the written attributes
        ULCSession previous = CURRENT_SESSION.get();
        CURRENT_SESSION.set(this); // restored proxies rebuild their transient state in this session
        try {
            in.defaultReadObject();
        } finally {
            CURRENT_SESSION.set(previous);
        }
    }
}
