/*
 * Checks that JarPermissionUpdator copies a client jar into a temp folder beside it and returns
 * the copy's path. The copy's manifest gets Permissions, Codebase and
 * Application-Library-Allowable-Codebase. Three cases run against one Jetty context: a jar with a
 * manifest, whose other attributes must survive; a zip without a manifest, which must get one; and
 * a jar with corrupt compressed data, for which the source path is returned and no copy remains.
 */
package com.solvozo.easydeployment.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarPermissionUpdatorTest {

    @TempDir
    Path fWebapp;

    @Test
    void copiesTheJarIntoTempWithPermissionAttributes() throws Exception {
        WebTestSupport.writeJar(fWebapp.resolve("lib/client.jar"), "example.Client");
        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase(fWebapp.toString());
        Server server = WebTestSupport.start(context);
        try {
            // The last argument becomes the value of the Permissions attribute.
            String path = new JarPermissionUpdator().updateJarPermissions("client.jar", "/lib/client.jar", context.getServletContext(), "all-permissions");

            // The copy goes into a "temp" folder under the source jar's folder, and the returned
            // path is context-relative.
            assertEquals("/lib/temp/client.jar", path);
            try (JarFile jar = new JarFile(fWebapp.resolve("lib/temp/client.jar").toFile())) {
                Attributes attributes = jar.getManifest().getMainAttributes();
                assertEquals("all-permissions", attributes.getValue("Permissions"));
                assertEquals("*", attributes.getValue("Codebase"));
                assertEquals("*", attributes.getValue("Application-Library-Allowable-Codebase"));
                assertEquals("WebTestSupport", attributes.getValue("Created-By"), "the source manifest is kept");
                assertNotNull(jar.getEntry("example/Client.class"));
            }
            try (JarFile source = new JarFile(fWebapp.resolve("lib/client.jar").toFile())) {
                // The manifest of the source jar is left without the added attribute.
                assertTrue(source.getManifest().getMainAttributes().getValue("Permissions") == null, "the source stays");
            }
            // ZipOutputStream writes no META-INF/MANIFEST.MF, so this jar has no manifest at all.
            try (ZipOutputStream plain = new ZipOutputStream(Files.newOutputStream(fWebapp.resolve("lib/plain.jar")))) {
                plain.putNextEntry(new ZipEntry("example/Plain.class"));
            }
            new JarPermissionUpdator().updateJarPermissions("plain.jar", "/lib/plain.jar", context.getServletContext(), "sandbox");
            try (JarFile jar = new JarFile(fWebapp.resolve("lib/temp/plain.jar").toFile())) {
                assertEquals("sandbox", jar.getManifest().getMainAttributes().getValue("Permissions"), "a jar without a manifest gets one");
                assertNotNull(jar.getEntry("example/Plain.class"));
            }
            Path broken = fWebapp.resolve("lib/broken.jar");
            // The entry is deflated, which gives the corrupting byte below compressed data to
            // break.
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(broken))) {
                zip.putNextEntry(new ZipEntry("a.txt"));
                zip.write(new byte[1000]);
            }
            byte[] bytes = Files.readAllBytes(broken);
            bytes[35] = (byte) 0xFF; // the entry's deflate data starts after its 30 + 5 header bytes: an invalid block
            Files.write(broken, bytes);
            // Called twice so the second call also has to fall back to the source path, which
            // shows the failed first call left nothing that changes the result.
            for (int i = 0; i < 2; i++) {
                assertEquals("/lib/broken.jar", new JarPermissionUpdator().updateJarPermissions("broken.jar", "/lib/broken.jar", context.getServletContext(), "sandbox"));
            }
            assertFalse(Files.exists(fWebapp.resolve("lib/temp/broken.jar")), "no partial copy stays");
        } finally {
            server.stop();
        }
    }
}
