/*
 * Gives a class or name a light handle that tags records with that name and passes them, with
 * their level and an optional throwable, to the single log manager, which does all filtering.
 */
package com.solvozo.base.shared.logging;

/**
 * Hands its records on to the {@link LogManager}.
 */
public final class Logger {

    private final String fName;

    private Logger(String name) {
        fName = name;
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLogger(String name) {
        // Creates a new logger on every call; a logger holds no state besides its name.
        return new Logger(name);
    }

    public void log(Level level, String message) {
        log(level, message, null);
    }

    public void log(Level level, String message, Throwable throwable) {
        LogManager.getLogManager().log(fName, level, message, throwable);
    }

    public void info(String message) {
        log(Level.INFO, message);
    }

    public void warning(String message) {
        log(Level.WARNING, message);
    }

    public void finer(String message) {
        log(Level.FINER, message);
    }
}
