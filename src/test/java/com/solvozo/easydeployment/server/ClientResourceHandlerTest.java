/*
 * Runs the client resource handlers against a Jetty context whose resource base is a temporary web
 * application. DefaultClientResourceHandler is expected to copy each jar from WEB-INF/client-lib
 * to the public root and to sign it when WEB-INF/signjar.properties names a keystore. It also
 * writes a gzip-compressed Pack200 form of each jar. The tests open the results with JarFile and
 * unpack the Pack200 stream with Commons Compress. Both handlers refuse every destination other
 * than the root, and the Google handler only builds locators without copying anything.
 */
package com.solvozo.easydeployment.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.GZIPInputStream;

import javax.servlet.ServletContext;

import org.apache.commons.compress.java.util.jar.Pack200;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientResourceHandlerTest {

    /**
     * Entry name of the launcher class that writeJar compiles into every jar here; it shows that
     * each copy still holds its class.
     */
    private static final String LAUNCHER = "com/solvozo/environment/jnlp/client/DefaultJnlpLauncher.class";

    @TempDir
    Path fWebapp;

    private Server fServer;

    @AfterEach
    void stop() throws Exception {
        fServer.stop();
    }

    @Test
    void packsSignsAndCopiesTheJarWithTheKeystoreOfSignjarProperties() throws Exception {
        Path keystore = fWebapp.resolve("WEB-INF/keystore.p12");
        Files.createDirectories(keystore.getParent());
        // keytool from the running JDK creates a PKCS12 keystore with one RSA key under alias
        // "tester", valid for two days; inheritIO sends its output to the test log.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", keystore.toString(), "-storetype", "PKCS12", "-storepass", "secret",
                "-alias", "tester", "-dname", "CN=tester", "-keyalg", "RSA", "-validity", "2").inheritIO().start();
        // Exit code 0 means the keystore exists before the handler reads the signing properties.
        assertEquals(0, keytool.waitFor());
        // The keystore path is relative to the web application root, resolved through the servlet
        // context.
        Files.writeString(fWebapp.resolve("WEB-INF/signjar.properties"),
                "signjar.keystore=/WEB-INF/keystore.p12\nsignjar.storepass=secret\nsignjar.alias=tester\n");

        DefaultClientResourceHandler handler = newHandler();
        IClientResource resource = newClientResource(handler, "client.jar");
        // A second jar shows that signing applies to every resource the handler creates, not only
        // the first.
        newClientResource(handler, "second.jar");

        assertEquals("/client.jar", resource.getLocator());
        for (String name : new String[] {"client.jar", "second.jar"}) {
            try (JarFile jar = new JarFile(fWebapp.resolve(name).toFile())) {
                assertNotNull(jar.getEntry(LAUNCHER));
                // The jar signer names the signature file after the alias in upper case, so
                // TESTER.SF marks a jar signed with this key.
                assertNotNull(jar.getEntry("META-INF/TESTER.SF"), name + " signed");
            }
        }
        byte[] packed;
        try (InputStream in = new GZIPInputStream(Files.newInputStream(fWebapp.resolve("client.jar.pack.gz")))) {
            packed = in.readAllBytes();
        }
        // 0xCAFED00D is the Pack200 magic number; finding it right after one gunzip shows the
        // stream is not compressed twice.
        assertEquals(0xCAFED00D, ByteBuffer.wrap(packed).getInt(), "one gzip layer over the Pack200 stream");
        Path unpacked = fWebapp.resolve("unpacked.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(unpacked))) {
            // Unpacking rebuilds a jar, and finding the signature file in it shows that signing
            // happened before packing.
            Pack200.newUnpacker().unpack(new ByteArrayInputStream(packed), out);
        }
        try (JarFile jar = new JarFile(unpacked.toFile())) {
            assertNotNull(jar.getEntry(LAUNCHER), "the packed jar holds the signed class");
            assertNotNull(jar.getEntry("META-INF/TESTER.SF"));
        }
    }

    @Test
    void copiesUnsignedWithoutSignjarProperties() throws Exception {
        newClientResource(newHandler(), "client.jar");

        try (JarFile jar = new JarFile(fWebapp.resolve("client.jar").toFile())) {
            assertNotNull(jar.getEntry(LAUNCHER));
            // No entry ending in .SF means no signature of any alias.
            assertTrue(jar.stream().noneMatch(entry -> entry.getName().endsWith(".SF")));
        }
        // The Pack200 form is written even when nothing is signed.
        assertTrue(Files.exists(fWebapp.resolve("client.jar.pack.gz")));
    }

    @Test
    void refusesEveryDestination() throws Exception {
        DefaultClientResourceHandler handler = new DefaultClientResourceHandler();
        handler.init(startContext());

        // A blank destination is refused as well.
        assertThrows(IllegalArgumentException.class, () -> handler.setClientResourceDestination(" "));
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> handler.setClientResourceDestination("lib"));
        // "lib" is normalised to "/lib/" before the reachability check, as the message shows;
        // after both refusals the destination is still the default root.
        assertEquals("'/lib/' not publicly reachable.", refused.getMessage());
        assertEquals("/", handler.getClientResourceDestination());
    }

    @Test
    void googleHandlerOnlyPointsAtTheDestination() throws Exception {
        GoogleClientResourceHandler handler = new GoogleClientResourceHandler();
        handler.init(startContext());

        IClientResource resource = handler.newClientResource("client.jar", "/WEB-INF/client-lib/client.jar");

        assertEquals("/client.jar", resource.getLocator());
        // Unlike the default handler, this one creates no file in the web root.
        assertFalse(Files.exists(fWebapp.resolve("client.jar")), "nothing copied");
        assertThrows(IllegalArgumentException.class, () -> handler.setClientResourceDestination("lib"));
        // The locator is built from the third argument with a leading slash: "lib/a.jar" gives
        // "/lib/a.jar", not the second argument "/a.jar".
        assertEquals("/lib/a.jar", new WebBasedClientResource("a.jar", "/a.jar", "lib/a.jar").getLocator());
    }

    private DefaultClientResourceHandler newHandler() throws Exception {
        DefaultClientResourceHandler handler = new DefaultClientResourceHandler();
        handler.init(startContext());
        return handler;
    }

    private IClientResource newClientResource(DefaultClientResourceHandler handler, String name) throws Exception {
        // The jar is written before the handler sees it, and every jar holds the launcher class.
        WebTestSupport.writeJar(fWebapp.resolve("WEB-INF/client-lib/" + name), "com.solvozo.environment.jnlp.client.DefaultJnlpLauncher");
        return handler.newClientResource(name, "/WEB-INF/client-lib/" + name);
    }

    private ServletContext startContext() throws Exception {
        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase(fWebapp.toString());
        // Each call starts a new server and overwrites fServer; each test calls this once, so
        // stop() ends the only server started.
        fServer = WebTestSupport.start(context);
        return context.getServletContext();
    }
}
