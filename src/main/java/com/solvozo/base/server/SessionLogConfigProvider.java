/*
 * Connects the application configuration to the simple log manager: initializeLogManager installs
 * this provider, and each getLogConfig call rereads the configuration resource to choose the
 * level.
 */
package com.solvozo.base.server;

import com.solvozo.base.shared.logging.ISimpleLogConfigProvider;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.SimpleLogConfig;
import com.solvozo.base.shared.logging.SimpleLogManager;

/**
 * Gives the log level of the application configuration.
 */
public class SessionLogConfigProvider implements ISimpleLogConfigProvider {

    public static void initializeLogManager() {
        // Any other kind of log manager is left untouched, so the call then does nothing.
        if (LogManager.getLogManager() instanceof SimpleLogManager) {
            ((SimpleLogManager) LogManager.getLogManager()).setLogConfigProvider(new SessionLogConfigProvider());
        }
    }

    public SimpleLogConfig getLogConfig() {
        SimpleLogConfig logConfig = new SimpleLogConfig();
        ApplicationConfiguration configuration = ApplicationConfiguration.getInstance();
        // Without a configuration or a serverLogLevel key, the new SimpleLogConfig keeps its own
        // default level.
        if (configuration != null && configuration.getServerLogLevel() != null) {
            logConfig.setLevel(Level.parse(configuration.getServerLogLevel()));
        }
        return logConfig;
    }
}
