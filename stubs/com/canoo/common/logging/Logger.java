/*
 * Stand-in for the outside utility library com.canoo.common.logging, which can't be had:
 * only the members this project calls; it hands every record on to java.util.logging.
 */
package com.canoo.common.logging;

public final class Logger {

    private final java.util.logging.Logger fLogger;

    private Logger(java.util.logging.Logger logger) {
        fLogger = logger;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(java.util.logging.Logger.getLogger(clazz.getName()));
    }

    public boolean isEnabledFor(Level level) {
        return fLogger.isLoggable(level.fLevel);
    }

    public boolean isFineEnabled() {
        return isEnabledFor(Level.FINE);
    }

    public void fine(String message) {
        log(Level.FINE, message);
    }

    public void log(Level level, String message) {
        fLogger.log(level.fLevel, message);
    }

    public void log(Level level, String message, Throwable throwable) {
        fLogger.log(level.fLevel, message, throwable);
    }

    /**
     * Logs a message formatted with {@link String#format(String, Object...)}.
     */
    public void log(Level level, String format, Object... arguments) {
        if (isEnabledFor(level)) {
            fLogger.log(level.fLevel, String.format(format, arguments));
        }
    }
}
