package com.solvozo.base.application;

import com.solvozo.base.application.event.IEventListener;
import com.solvozo.base.application.event.ISelectionChangedListener;
import com.solvozo.base.application.event.SelectionChangedEvent;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IProxy;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.ULCSessionHelper;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Server-side half of an object that the client shows. A proxy belongs to the session in which it is created;
 * once uploaded, the client has it and state changes are sent to it.
 */
public abstract class ULCProxy implements IProxy, Serializable {

    private static final long serialVersionUID = 1L;

    final ULCSession fSession;
    private final int fOid;
    private transient boolean fUploaded; // a restored session uploads its proxies again
    private IDispatcher fDispatcher;
    private final Map<String, List<IEventListener>> fListeners = new LinkedHashMap<>();

    public ULCProxy() {
        fSession = ULCSession.currentSession();
        fOid = fSession.nextOid();
    }

    /**
     * @return the session of the current round trip
     */
    public static ULCSession getSession() {
        return ULCSession.currentSession();
    }

    public boolean isUploaded() {
        return fUploaded;
    }

    /**
     * Creates this proxy on the client, with its state.
     */
    public void upload() {
        if (!fUploaded) {
            fUploaded = true;
            fSession.register(fOid, this);
            Anything state = new Anything();
            saveState(state);
            send(Request.CREATE, new Object[] {typeString(), state});
            uploadStateUI();
        }
    }

    /**
     * Keeps this proxy in its session even when nothing else refers to it.
     */
    public void markUncollectable() {
        fSession.register(fOid, this);
    }

    /**
     * Uploads this proxy.
     *
     * @return the {@link Oid} that stands for it in requests
     */
    public Object getRef() {
        upload();
        return new Oid(fOid);
    }

    public void assertCorrectSession() {
        if (fSession != ULCSession.currentSession()) {
            throw new IllegalStateException("proxy " + fOid + " belongs to another session");
        }
    }

    /**
     * @return the dispatcher of the client's requests, created once
     */
    public IDispatcher getDispatcher() {
        if (fDispatcher == null) {
            fDispatcher = createDispatcher();
        }
        return fDispatcher;
    }

    protected IDispatcher createDispatcher() {
        return new ULCProxyDispatcher();
    }

    /**
     * @return the type of the client's peer
     */
    protected String typeString() {
        return getClass().getName();
    }

    /**
     * Writes the state that the client gets with the creation of this proxy.
     */
    protected void saveState(Anything state) {
    }

    protected void saveState(Anything state, String name, Object value, Object defaultValue) {
        if (!Objects.equals(value, defaultValue)) {
            state.put(name, value);
        }
    }

    /**
     * Sends the state that differs from the client's defaults; called on upload.
     */
    protected void uploadStateUI() {
    }

    protected int setStateUI(String name, int oldValue, int newValue) {
        if (oldValue != newValue) {
            sendState(name, newValue);
        }
        return newValue;
    }

    protected boolean setStateUI(String name, boolean oldValue, boolean newValue) {
        if (oldValue != newValue) {
            sendState(name, newValue);
        }
        return newValue;
    }

    protected String setStateUI(String name, String oldValue, String newValue) {
        return (String) setStateUI(name, (Object) oldValue, newValue);
    }

    protected Object setStateUI(String name, Object oldValue, Object newValue) {
        if (!Objects.equals(oldValue, newValue)) {
            sendState(name, newValue);
        }
        return newValue;
    }

    protected int setStateUI(String name, int value) {
        sendState(name, value);
        return value;
    }

    protected Object setStateUI(String name, Object value) {
        sendState(name, value);
        return value;
    }

    private void sendState(String name, Object value) {
        if (fUploaded) {
            send(Request.SET_STATE, new Object[] {name, value});
        }
    }

    protected void invokeUI(String name) {
        invokeUI(name, new Object[0]);
    }

    /**
     * Calls the method on the client's peer, once it is uploaded; proxies among the arguments are uploaded.
     */
    protected void invokeUI(String name, Object[] arguments) {
        if (fUploaded) {
            send(Request.INVOKE, new Object[] {name, arguments});
        }
    }

    private void send(String kind, Object[] arguments) {
        fSession.addRequest(new Request(fOid, kind, new Anything(ULCSessionHelper.replaceProxiesByRefs(arguments))));
    }

    protected void addListener(String category, IEventListener listener) {
        fListeners.computeIfAbsent(category, key -> new ArrayList<>()).add(listener);
    }

    protected void removeListener(String category, IEventListener listener) {
        fListeners.getOrDefault(category, Collections.emptyList()).remove(listener);
    }

    /**
     * @return the listeners of the category, in an array of the given type
     */
    protected IEventListener[] getListeners(String category, Class<? extends IEventListener> type) {
        List<IEventListener> listeners = fListeners.getOrDefault(category, Collections.emptyList());
        return listeners.toArray((IEventListener[]) Array.newInstance(type, listeners.size()));
    }

    /**
     * Tells the selection-changed listeners of every category.
     */
    protected void fireSelectionChanged(SelectionChangedEvent event) {
        for (List<IEventListener> listeners : new ArrayList<>(fListeners.values())) {
            for (IEventListener listener : new ArrayList<>(listeners)) {
                if (listener instanceof ISelectionChangedListener) {
                    ((ISelectionChangedListener) listener).selectionChanged(event);
                }
            }
        }
    }

    public class ULCProxyDispatcher implements IDispatcher {

        private static final long serialVersionUID = 1L;
    }
}
