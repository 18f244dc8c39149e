/*
 * Checks which page IndexServlet redirects /index to, according to defaultClientEnvironment in the
 * application configuration. The configuration file is rewritten between requests in the directory
 * behind the context class loader, so each request is expected to read it anew. Redirects are not
 * followed, so the test can inspect the 302 status and its Location header.
 */
package com.solvozo.easydeployment.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IndexServletTest {

    @TempDir
    Path fClasses;

    private Server fServer;

    @AfterEach
    void stop() throws Exception {
        fServer.stop();
    }

    @Test
    void redirectsByTheDefaultClientEnvironment() throws Exception {
        ServletContextHandler context = new ServletContextHandler();
        context.setClassLoader(WebTestSupport.classLoaderOver(fClasses));
        ServletHolder holder = context.addServlet(IndexServlet.class, "/");
        holder.setInitParameter("applet-redirect", "/applet.html");
        holder.setInitParameter("jnlp-redirect", "/jnlp.html");
        fServer = WebTestSupport.start(context);

        // Without a configuration file, the applet page is the default.
        assertEquals("/applet.html", redirect(), "no configuration");
        configure("defaultClientEnvironment=Applet");
        assertEquals("/applet.html", redirect());
        configure("defaultClientEnvironment=JNLP");
        assertEquals("/jnlp.html", redirect());
        configure("defaultClientEnvironment=applet");
        // Only the exact value "Applet" selects the applet page; any other value, here lower case,
        // gives the JNLP page.
        assertEquals("/jnlp.html", redirect(), "the match is case-sensitive");
    }

    private void configure(String properties) throws Exception {
        Files.writeString(fClasses.resolve("application-configuration.properties"), properties);
    }

    private String redirect() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) WebTestSupport.url(fServer, "/index").openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        // Only the path is compared, because Location may be an absolute URL with the test
        // server's host and port.
        return URI.create(connection.getHeaderField("Location")).getPath();
    }
}
