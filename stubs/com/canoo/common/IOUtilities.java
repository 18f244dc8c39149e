/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtilities {

    private IOUtilities() {
    }

    /**
     * Closes the given stream or file, ignoring null and any exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored, as the name says
            }
        }
    }
}
