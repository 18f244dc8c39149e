package com.solvozo.container.servlet.server;

import com.canoo.common.logging.Level;
import com.canoo.common.logging.Logger;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.DataStreamProviderFactory;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectInputStream;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

/**
 * Removes a client session from the session store of the current HTTP session. The request body holds the id of
 * the session, written with {@code IObjectOutputStream.writeString}.
 */
public class RemoveSessionCommand {

    /**
     * The name of the HTTP session attribute that holds the {@link ISessionStore}.
     */
    public static final String SESSION_STORE_ATTRIBUTE = ISessionStore.class.getName();

    protected final Logger fLog = Logger.getLogger(getClass());

    private final ICommandInfo fInfo;

    public RemoveSessionCommand(ICommandInfo info) {
        fInfo = info;
    }

    /**
     * Reads the request body and handles its content.
     */
    public void execute() throws ServletException, IOException {
        IObjectInputStream ois = new UlcObjectInputStream(
                DataStreamProviderFactory.createDataStreamProvider(null).getDataInputStream(fInfo.getRequest().getInputStream()),
                new CoderRegistry());
        try {
            handleRequestContent(ois);
        } finally {
            ois.close();
        }
    }

    protected void handleRequestContent(IObjectInputStream ois) throws ServletException, IOException {
        String id = ois.readString();
        ISessionStore sessionStore = getSessionStore();
        if (sessionStore != null) {
            sessionStore.removeSession(id);
        }
        fLog.log(Level.FINE, "Session '%s' removed from store %s.", id, sessionStore);
    }

    protected HttpSession currentHttpSession() {
        return fInfo.getRequest().getSession();
    }

    /**
     * @return the session store kept in the current HTTP session, or null when there is none
     */
    protected ISessionStore getSessionStore() {
        return (ISessionStore) currentHttpSession().getAttribute(SESSION_STORE_ATTRIBUTE);
    }
}
