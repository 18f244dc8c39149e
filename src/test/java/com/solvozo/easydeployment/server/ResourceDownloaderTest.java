package com.solvozo.easydeployment.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceDownloaderTest {

    @TempDir
    Path fClasses;

    private Server fServer;

    @AfterEach
    void stop() throws Exception {
        fServer.stop();
    }

    @Test
    void servesClassPathResourcesUnderTheServletPath() throws Exception {
        Files.createDirectories(fClasses.resolve("res"));
        Files.writeString(fClasses.resolve("res/hello.txt"), "hello");
        // The ".nomime" extension has no MIME mapping, which gives the 403 case below.
        Files.writeString(fClasses.resolve("res/data.nomime"), "data");
        ServletContextHandler context = new ServletContextHandler();
        context.setClassLoader(WebTestSupport.classLoaderOver(fClasses));
        context.addServlet(ResourceDownloader.class, "/res/*");
        fServer = WebTestSupport.start(context);

        HttpURLConnection ok = get("/res/hello.txt");
        assertEquals(200, ok.getResponseCode());
        // The content type comes from the file's extension.
        assertEquals("text/plain", ok.getContentType());
        assertEquals("hello", new String(ok.getInputStream().readAllBytes(), "UTF-8"));

        assertEquals(400, get("/res").getResponseCode(), "no path info");
        // Decoded, the segment is " .. " with spaces around the dots, and it is still refused as a
        // '..' segment.
        assertEquals(403, get("/res/x/%20..%20/hello.txt").getResponseCode(), "a '..' segment");
        assertEquals(403, get("/res/data.nomime").getResponseCode(), "no mime type");
        // The type for .txt is known, so a missing file gives 404 rather than 403.
        assertEquals(404, get("/res/missing.txt").getResponseCode());
    }

    private HttpURLConnection get(String path) throws Exception {
        return (HttpURLConnection) WebTestSupport.url(fServer, path).openConnection();
    }
}
