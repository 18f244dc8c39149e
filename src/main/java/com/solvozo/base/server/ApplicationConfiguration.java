/*
 * Reads the configuration resource anew on each getInstance call and exposes each setting as a raw
 * string, or null where the key is absent. The coder lists are parsed on each call into
 * CoderConfiguration pairs, and the session provider builds sessions for the configured
 * application class. A null instance means the resource is missing, so callers such as
 * SessionLogConfigProvider check for it before use.
 */
package com.solvozo.base.server;

import com.solvozo.base.shared.streamcoder.CoderConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The configuration of an application: the properties resource {@value #CONFIGURATION_RESOURCE} on the class path.
 * A coder list names {@code <class>=<coder class>} pairs, separated by commas.
 */
public class ApplicationConfiguration {

    public static final String CONFIGURATION_RESOURCE = "application-configuration.properties";

    private final Properties fProperties;

    private ApplicationConfiguration(Properties properties) {
        fProperties = properties;
    }

    /**
     * @return the configuration that the context class loader finds, or null when there is none
     */
    public static ApplicationConfiguration getInstance() {
        // The context class loader is tried first so the resource is looked up where the running
        // application sits; a thread without one falls back to the loader of this class.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (loader != null ? loader : ApplicationConfiguration.class.getClassLoader())
                .getResourceAsStream(CONFIGURATION_RESOURCE)) {
            // A missing resource is not an error: the caller gets null rather than an empty
            // configuration.
            if (in == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(in);
            return new ApplicationConfiguration(properties);
        } catch (IOException e) {
            // Read failures become unchecked, so getInstance declares no checked exception.
            throw new UncheckedIOException(e);
        }
    }

    public ISessionProvider getSessionProvider(IContainerServices containerServices) {
        // The application class name is read each time a session is created, and every
        // createSession call builds a new session with the given container services.
        return () -> new ULCSession(getApplicationClassName(), containerServices);
    }

    public String getApplicationClassName() {
        return fProperties.getProperty("applicationClassName");
    }

    public String getCarrierStreamProviderClassName() {
        return fProperties.getProperty("carrierStreamProviderClassName");
    }

    public String getDataStreamProviderClassName() {
        return fProperties.getProperty("dataStreamProviderClassName");
    }

    public String getModelAdapterProviderClassName() {
        return fProperties.getProperty("modelAdapterProviderClassName");
    }

    public String getClientCoderRegistryProviderClassName() {
        return fProperties.getProperty("clientCoderRegistryProviderClassName");
    }

    public String getServerCoderRegistryProviderClassName() {
        return fProperties.getProperty("serverCoderRegistryProviderClassName");
    }

    public List<CoderConfiguration> getClientCoderConfigurations() {
        return getCoderConfigurations("clientCoders");
    }

    public List<CoderConfiguration> getServerCoderConfigurations() {
        return getCoderConfigurations("serverCoders");
    }

    public String getLookAndFeel() {
        return fProperties.getProperty("lookAndFeel");
    }

    public String getServerLogLevel() {
        return fProperties.getProperty("serverLogLevel");
    }

    public String getDefaultClientEnvironment() {
        return fProperties.getProperty("defaultClientEnvironment");
    }

    public String getJnlpLauncherClassName() {
        return fProperties.getProperty("jnlpLauncherClassName");
    }

    private List<CoderConfiguration> getCoderConfigurations(String key) {
        List<CoderConfiguration> result = new ArrayList<>();
        // A missing key yields an empty list. Example: "a.B=a.BCoder, c.D" gives one
        // CoderConfiguration of "a.B" and "a.BCoder" after trimming, while "c.D" has no equals
        // sign and is skipped.
        for (String pair : fProperties.getProperty(key, "").split(",")) {
            String[] names = pair.split("=");
            // A pair with more than one equals sign, such as "x=y=z", is skipped as well.
            if (names.length == 2) {
                result.add(new CoderConfiguration(names[0].trim(), names[1].trim()));
            }
        }
        return result;
    }
}
