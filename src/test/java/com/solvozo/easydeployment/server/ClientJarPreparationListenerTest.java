/*
 * Checks which client jar ClientJarPreparationListener records as the launcher library when a web
 * context starts. Each test writes three jars into WEB-INF/client-lib, each holding one class, and
 * writes the application configuration into a classes directory that serves as the context class
 * loader. After startup it reads the recorded name from EasyDeploymentUtilities.
 */
package com.solvozo.easydeployment.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientJarPreparationListenerTest {

    @TempDir
    Path fDirectory;

    private Server fServer;

    @AfterEach
    void stop() throws Exception {
        fServer.stop();
        // The recorded name is static, so it is reset here to keep one test's result out of the
        // next.
        EasyDeploymentUtilities.setJNLPLauncherLibName(null);
    }

    @Test
    void recordsTheJarWithTheDefaultLauncher() throws Exception {
        // This configuration names no launcher class, so the jar holding DefaultJnlpLauncher is
        // expected.
        assertEquals("client.jar", startWith("serverLogLevel=INFO"));
    }

    @Test
    void recordsTheJarWithTheConfiguredLauncher() throws Exception {
        // jnlpLauncherClassName names the class in custom.jar, which takes precedence over the
        // default launcher jar.
        assertEquals("custom.jar", startWith("jnlpLauncherClassName=example.CustomLauncher"));
    }

    /** Starts a web application offering three client jars with the configuration, and returns the recorded name. */
    private String startWith(String configuration) throws Exception {
        Path webapp = fDirectory.resolve("webapp");
        Path lib = webapp.resolve("WEB-INF/client-lib");
        WebTestSupport.writeJar(lib.resolve("another.jar"), "example.Other");
        WebTestSupport.writeJar(lib.resolve("client.jar"), "com.solvozo.environment.jnlp.client.DefaultJnlpLauncher");
        WebTestSupport.writeJar(lib.resolve("custom.jar"), "example.CustomLauncher");
        Path classes = Files.createDirectories(fDirectory.resolve("classes"));
        Files.writeString(classes.resolve("application-configuration.properties"), configuration);

        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase(webapp.toString());
        // classLoaderOver serves application-configuration.properties only from this directory, so
        // no other configuration on the test class path is seen.
        context.setClassLoader(WebTestSupport.classLoaderOver(classes));
        context.addEventListener(new ClientJarPreparationListener());
        fServer = WebTestSupport.start(context);
        return EasyDeploymentUtilities.getJNLPLauncherLibName();
    }
}
