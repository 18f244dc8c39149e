/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableUtilities {

    private ThrowableUtilities() {
    }

    /**
     * @return the throwable with its stack trace, as printed
     */
    public static String toString(Throwable throwable) {
        StringWriter result = new StringWriter();
        throwable.printStackTrace(new PrintWriter(result));
        return result.toString();
    }
}
