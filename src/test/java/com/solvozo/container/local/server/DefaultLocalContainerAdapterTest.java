/*
 * Checks launching the local container with extra resource directories put on the thread's context
 * class loader. With "app/", the server listener and then the client listener are told, a server
 * session exists, the application's start never runs, and the client session ends with an error
 * that begins with class f's name. Adding "helper/" makes the error's stack pass through d.b, and
 * launching with no resources throws IllegalStateException. Listener, Helper and App report only
 * through the static fields, which are reset before each test.
 */
package com.solvozo.container.local.server;

import com.solvozo.base.application.IApplication;
import com.solvozo.base.client.ClientApplicationEvent;
import com.solvozo.base.client.IClientApplicationListener;
import com.solvozo.base.client.UISession;
import com.solvozo.base.server.IServerApplicationListener;
import com.solvozo.base.server.ServerApplicationEvent;
import com.solvozo.license.base.runtimecheck.IRuntimeCheckHelper;
import com.solvozo.license.base.runtimecheck.d;
import com.solvozo.license.base.runtimecheck.f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DefaultLocalContainerAdapterTest {

    /**
     * Static, so instances the test never holds can still report back to it.
     */
    static final List<String> TOLD = new ArrayList<>();
    static boolean sStarted;

    @BeforeAll
    static void noExit() throws Exception {
        // the adapter's static initializer asks the client to exit the JVM at the end of the session
        Class.forName(LocalContainerAdapter.class.getName());
        UISession.setExitOnLastSessionStop(false);
    }

    @BeforeEach
    void reset() {
        TOLD.clear();
        sStarted = false;
    }

    @Test
    void launchEndsWithTheLicenceRefusalAtTheClient() throws Exception {
        DefaultLocalContainerAdapter adapter = launch("app/");
        assertEquals(List.of("server", "client"), TOLD);
        assertNotNull(adapter.getServerSession());
        assertFalse(sStarted);
        String error = adapter.getClientSession().getError();
        assertTrue(error.startsWith(f.class.getName() + ":"), error);
        assertFalse(error.contains(d.class.getName()), error);
    }

    @Test
    void theCheckRefusesWhenAHelperCoversTheApplication() throws Exception {
        String error = launch("app/", "helper/").getClientSession().getError();
        assertTrue(error.contains("at " + d.class.getName() + ".b("), error);
        assertFalse(sStarted);
    }

    @Test
    void launchWithoutConfigurationFails() {
        assertThrows(IllegalStateException.class, DefaultLocalContainerAdapter::launch);
    }

    private static DefaultLocalContainerAdapter launch(String... dirs) throws Exception {
        URL[] urls = new URL[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            // Each directory is looked up relative to this test class's package.
            urls[i] = DefaultLocalContainerAdapterTest.class.getResource(dirs[i]);
        }
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // The directories sit under the previous context loader, and the finally block restores
        // that loader even when launch throws.
        try (URLClassLoader resources = new URLClassLoader(urls, loader)) {
            thread.setContextClassLoader(resources);
            return DefaultLocalContainerAdapter.launch();
        } finally {
            thread.setContextClassLoader(loader);
        }
    }

    public static class Listener implements IServerApplicationListener, IClientApplicationListener {

        public void applicationInitialized(ServerApplicationEvent event) {
            TOLD.add("server");
        }

        public void applicationInitialized(ClientApplicationEvent event) {
            TOLD.add("client");
        }
    }

    public static class Helper implements IRuntimeCheckHelper {

        public String getVersion() {
            return "";
        }

        public String getProductName() {
            return "";
        }
    }

    public static class App implements IApplication {

        public void start() {
            sStarted = true;
        }

        public void stop() {
        }

        public void resume() {
        }
    }
}
