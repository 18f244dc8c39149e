/*
 * Tests the command that removes a session id from a session store and can invalidate the HTTP
 * session, using a real servlet in Jetty. Each post sends an id encoded with the ULC object
 * stream. On first use the servlet stores the test's store in the HTTP session, then runs the
 * command with the "check" query flag and answers whether the HTTP session survived. The cookie
 * from each answer is sent back with the next post, so successive posts share one HTTP session and
 * one store, which the second test needs.
 */
package com.solvozo.container.servlet.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.DataStreamProviderFactory;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;
import com.solvozo.easydeployment.server.WebTestSupport;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemoveSessionAndInvalidateHttpSessionCommandTest {

    /**
     * Shared by the servlet and the assertions, and filled with ids "a" and "b" before each test;
     * JUnit makes a new instance per test, so every test starts from a fresh store.
     */
    private final SessionStore fStore = new SessionStore();

    private Server fServer;

    /**
     * The name=value part of the last Set-Cookie header; it stays null until the server first sets
     * a session cookie.
     */
    private String fCookie;

    /** Runs the command; a new HTTP session gets the test's store. Answers whether the HTTP session is still valid. */
    private class CommandServlet extends HttpServlet {
        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            // The store is set only when missing, so later requests in the same HTTP session keep
            // the store the first request put there.
            if (request.getSession().getAttribute(RemoveSessionCommand.SESSION_STORE_ATTRIBUTE) == null) {
                request.getSession().setAttribute(RemoveSessionCommand.SESSION_STORE_ATTRIBUTE, fStore);
            }
            try {
                // A missing "check" parameter makes Boolean.parseBoolean return false, the same as
                // "check=false".
                new RemoveSessionAndInvalidateHttpSessionCommand(new CommandInfo(request, response),
                        Boolean.parseBoolean(request.getParameter("check"))).execute();
            } catch (javax.servlet.ServletException e) {
                // Wrapped because this override declares only IOException.
                throw new IOException(e);
            }
            // getSession(false) returns null instead of creating a session, so "invalidated" means
            // the command ended the HTTP session.
            response.getWriter().print(request.getSession(false) != null ? "valid" : "invalidated");
        }
    }

    @BeforeEach
    void start() throws Exception {
        fStore.addSession("a", new ULCSession(null, null));
        fStore.addSession("b", new ULCSession(null, null));
        // The SESSIONS option turns on HTTP sessions, which the servlet and the command rely on.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(new ServletHolder(new CommandServlet()), "/remove");
        fServer = WebTestSupport.start(context);
    }

    @AfterEach
    void stop() throws Exception {
        fServer.stop();
    }

    @Test
    void removesTheSessionAndInvalidatesTheHttpSession() throws Exception {
        // With check false, the HTTP session is invalidated even though "b" is still in the store.
        assertEquals("invalidated", remove("a", false));
        assertArrayEquals(new String[] {"b"}, fStore.getSessionIds());
    }

    @Test
    void invalidatesWhenCheckingTheStoreOnlyOnceNoSessionIsLeft() throws Exception {
        // With check true and "b" still stored, the HTTP session stays valid; only the second
        // removal, which leaves zero ids, invalidates it.
        assertEquals("valid", remove("a", true));
        assertArrayEquals(new String[] {"b"}, fStore.getSessionIds());
        assertEquals("invalidated", remove("b", true));
        assertEquals(0, fStore.getSessionIds().length);
    }

    /** Posts the id as a client does, in the HTTP session of the earlier posts. */
    private String remove(String id, boolean check) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) WebTestSupport.url(fServer, "/remove?check=" + check).openConnection();
        connection.setDoOutput(true);
        // The body is the binary ULC stream, not form data.
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        if (fCookie != null) {
            connection.setRequestProperty("Cookie", fCookie);
        }
        IObjectOutputStream out = new UlcObjectOutputStream(
                DataStreamProviderFactory.createDataStreamProvider(null).getDataOutputStream(connection.getOutputStream()), new CoderRegistry());
        out.writeString(id);
        // Closing flushes the encoded id before getInputStream sends the request and reads the
        // answer.
        out.close();
        String answer = new String(connection.getInputStream().readAllBytes(), "UTF-8");
        if (connection.getHeaderField("Set-Cookie") != null) {
            // Keeps only the text before the first ';', dropping attributes such as Path, because
            // a Cookie request header carries just name=value.
            fCookie = connection.getHeaderField("Set-Cookie").split(";")[0];
        }
        return answer;
    }
}
