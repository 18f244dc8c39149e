package com.solvozo.easydeployment.server;

import com.solvozo.base.server.ApplicationConfiguration;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * An embedded Jetty on localhost, a web application's class path, and client jars for the web tests.
 */
public final class WebTestSupport {

    private WebTestSupport() {
    }

    /** Starts the context in a Jetty on localhost, on a free port. */
    public static Server start(ServletContextHandler context) throws Exception {
        Server server = new Server(new InetSocketAddress("localhost", 0));
        server.setHandler(context);
        server.start();
        return server;
    }

    public static URL url(Server server, String path) throws IOException {
        return new URL("http", "localhost", ((ServerConnector) server.getConnectors()[0]).getLocalPort(), path);
    }

    /**
     * A class loader over the directory, as a web application's WEB-INF/classes: the directory's resources come
     * first, and the application configuration comes from the directory only.
     */
    public static ClassLoader classLoaderOver(Path directory) throws IOException {
        return new URLClassLoader(new URL[] {directory.toUri().toURL()}, WebTestSupport.class.getClassLoader()) {
            @Override
            public URL getResource(String name) {
                URL url = findResource(name);
                return url != null || name.equals(ApplicationConfiguration.CONFIGURATION_RESOURCE) ? url : super.getResource(name);
            }
        };
    }

    /**
     * Writes a jar holding one empty class of the given name, compiled for Java 8 (the Pack200 packer reads no
     * newer class files), and an attribute in its manifest.
     */
    public static Path writeJar(Path jar, String className) throws IOException {
        Path work = Files.createTempDirectory("jar");
        int dot = className.lastIndexOf('.');
        Path source = work.resolve(className.substring(dot + 1) + ".java");
        Files.writeString(source, "package " + className.substring(0, dot) + "; public class " + className.substring(dot + 1) + " {}");
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-d", work.toString(), source.toString()) != 0) {
            throw new IOException("compiling " + className + " failed");
        }
        String entry = className.replace('.', '/') + ".class";
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Created-By", "WebTestSupport");
        Files.createDirectories(jar.getParent());
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jarOut = new JarOutputStream(out, manifest)) {
            jarOut.putNextEntry(new JarEntry(entry));
            jarOut.write(Files.readAllBytes(work.resolve(entry)));
        }
        return jar;
    }
}
