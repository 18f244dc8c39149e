package com.solvozo.base.shared.logging;

import java.io.PrintStream;

/**
 * Prints the records at or above the level of the configuration that its provider gives (INFO without one).
 */
public class SimpleLogManager extends LogManager {

    private volatile ISimpleLogConfigProvider fLogConfigProvider;

    public void setLogConfigProvider(ISimpleLogConfigProvider logConfigProvider) {
        fLogConfigProvider = logConfigProvider;
    }

    @Override
    protected void log(String loggerName, Level level, String message, Throwable throwable) {
        ISimpleLogConfigProvider provider = fLogConfigProvider;
        Level threshold = provider == null ? Level.INFO : provider.getLogConfig().getLevel();
        if (level.intValue() >= threshold.intValue()) {
            PrintStream out = System.err;
            out.println(level + " " + loggerName + ": " + message);
            if (throwable != null) {
                throwable.printStackTrace(out);
            }
        }
    }
}
