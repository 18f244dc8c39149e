/*
 * Stand-in for the outside utility library com.canoo.common.logging, which can't be had:
 * only the members this project calls; the levels are those of java.util.logging.
 */
package com.canoo.common.logging;

public final class Level {

    public static final Level FINE = new Level(java.util.logging.Level.FINE);
    public static final Level INFO = new Level(java.util.logging.Level.INFO);
    public static final Level SEVERE = new Level(java.util.logging.Level.SEVERE);

    final java.util.logging.Level fLevel;

    private Level(java.util.logging.Level level) {
        fLevel = level;
    }
}
