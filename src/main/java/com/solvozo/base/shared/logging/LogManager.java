package com.solvozo.base.shared.logging;

/**
 * Receives the records of all loggers. The one log manager is a {@link SimpleLogManager}.
 */
public abstract class LogManager {

    private static final LogManager LOG_MANAGER = new SimpleLogManager();

    public static LogManager getLogManager() {
        return LOG_MANAGER;
    }

    protected abstract void log(String loggerName, Level level, String message, Throwable throwable);
}
