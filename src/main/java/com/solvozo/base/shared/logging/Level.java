/*
 * Ranks log records by an int value, with higher values more severe, and turns a level name back
 * into one of the five constants.
 */
package com.solvozo.base.shared.logging;

import java.io.Serializable;

public final class Level implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Level SEVERE = new Level("SEVERE", 1000);
    public static final Level WARNING = new Level("WARNING", 900);
    public static final Level INFO = new Level("INFO", 800);
    public static final Level FINE = new Level("FINE", 500);
    public static final Level FINER = new Level("FINER", 400);

    /**
     * Only the levels listed here can be found by parse.
     */
    private static final Level[] LEVELS = {SEVERE, WARNING, INFO, FINE, FINER};

    private final String fName;
    private final int fValue;

    private Level(String name, int value) {
        fName = name;
        fValue = value;
    }

    /**
     * Log managers compare these values; with an INFO threshold, only records at 800 or above
     * pass.
     */
    public int intValue() {
        return fValue;
    }

    /**
     * @throws IllegalArgumentException for an unknown level name
     */
    public static Level parse(String name) {
        for (Level level : LEVELS) {
            // Matching ignores case and surrounding blanks, so " fine " gives FINE.
            if (level.fName.equalsIgnoreCase(name.trim())) {
                return level;
            }
        }
        throw new IllegalArgumentException("unknown log level: " + name);
    }

    @Override
    public String toString() {
        return fName;
    }
}
