/*
 * Checks that DeploymentParameter reads title, vendor, icons, splash and menu group, per locale,
 * from the resources of the application class named in the configuration. The configuration file
 * sits on a URLClassLoader set as the thread's context class loader. The previous loader is
 * restored in finally so other tests do not see this configuration.
 */
package com.solvozo.easydeployment.server;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DeploymentParameterTest {

    /**
     * Folder of the demo application's resources, the prefix of each expected icon and splash
     * path.
     */
    private static final String DIR = "com/solvozo/applicationframework/application/resources/";

    @Test
    void parametersFromTheConfiguredApplicationsResources(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("application-configuration.properties"), "applicationClassName="
                + "com.solvozo.applicationframework.application.SingleFrameApplicationTest$DemoApp");
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(new URLClassLoader(new URL[] {dir.toUri().toURL()}, previous));
        try {
            DeploymentParameter english = new DeploymentParameter(Locale.ENGLISH);
            // English has no homepage, description or 16-pixel icon, so the favicon falls back to
            // the 32-pixel icon.
            assertEquals(Arrays.asList("Demo", "Solvozo", null, null, DIR + "icon32.png", null, DIR + "icon32.png",
                    DIR + "splash.png", "Demos"), Arrays.asList(english.getTitle(), english.getVendor(),
                    english.getHomepage(), english.getDescription(), english.getIcon(32), english.getIcon(16),
                    english.getFavIcon(), english.getSplash(), english.getMenuGroup()));
            DeploymentParameter german = new DeploymentParameter(Locale.GERMAN);
            // German supplies its own title and a 16-pixel icon, which the favicon then uses; the
            // vendor is the same for both locales.
            assertEquals(Arrays.asList("Demo DE", "Solvozo", DIR + "icon16.png"),
                    Arrays.asList(german.getTitle(), german.getVendor(), german.getFavIcon()));
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}
