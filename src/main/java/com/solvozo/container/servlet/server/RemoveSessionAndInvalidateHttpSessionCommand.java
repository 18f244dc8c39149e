/*
 * Handles a remove-session request by running the parent's request handling, then invalidating the
 * current request's http session. Depending on a flag fixed at construction, it invalidates either
 * always or only when the session store holds no client session ids. Fine-level log messages come
 * before and after the invalidation step.
 */
package com.solvozo.container.servlet.server;

import com.canoo.common.logging.Level;
import com.solvozo.base.shared.IObjectInputStream;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

/**
 * A variant of {@link RemoveSessionCommand} that additionally invalidates the
 * http session of the current request.
 */
public class RemoveSessionAndInvalidateHttpSessionCommand extends RemoveSessionCommand {

    /**
     * When true, the http session is invalidated only if a session store exists and reports zero
     * session ids; a null store or a non-empty one leaves it alive.
     */
    private final boolean checkSessionStore;

    // Log messages, decoded once when the class is loaded.
    private static final String[] MESSAGES = {decode(""), decode(""), decode("")};

    /**
     * Each character is XORed with one of five keys chosen by its index modulo 5, so index 7 uses
     * the third key, 13; the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * @param info the command info
     * @param checkSessionStore whether to only remove the http session if the client
     * session store does not contain a client session
     */
    public RemoveSessionAndInvalidateHttpSessionCommand(ICommandInfo info, boolean checkSessionStore) {
        super(info);
        this.checkSessionStore = checkSessionStore;
    }

    @Override
    protected void handleRequestContent(IObjectInputStream ois) throws ServletException, IOException {
        // Parent handling runs before invalidation, so the store check below sees any changes it
        // made.
        super.handleRequestContent(ois);
        invalidateHttpSession(checkSessionStore);
    }

    protected void invalidateHttpSession(boolean checkSessionStore) {
        fLog.log(Level.FINE, MESSAGES[0]);
        HttpSession httpSession = currentHttpSession();
        if (checkSessionStore) {
            ISessionStore sessionStore = getSessionStore();
            if (sessionStore != null && sessionStore.getSessionIds().length == 0) {
                if (fLog.isFineEnabled()) {
                    // The id is read and logged before invalidate, while the session is still
                    // valid.
                    fLog.fine(String.format(MESSAGES[2], httpSession.getId()));
                }
                httpSession.invalidate();
            }
        }
        else {
            if (fLog.isFineEnabled()) {
                fLog.fine(String.format(MESSAGES[2], httpSession.getId()));
            }
            httpSession.invalidate();
        }
        fLog.log(Level.FINE, MESSAGES[1]);
    }
}
