/*
 * Holds a changeable threshold level for printing records, starting at INFO.
 */
package com.solvozo.base.shared.logging;

public class SimpleLogConfig {

    private Level fLevel = Level.INFO;

    public Level getLevel() {
        return fLevel;
    }

    public void setLevel(Level level) {
        fLevel = level;
    }
}
