/*
 * Stand-in for the licence runtime check, which can't be had: the refusal of a check.
 */
package com.solvozo.license.base.runtimecheck;

public class f extends Exception {

    private static final long serialVersionUID = 1L;

    public f(String message) {
        super(message);
    }
}
