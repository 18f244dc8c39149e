/*
 * Stand-in for the licence runtime check, which can't be had: a plain static flag, false unless set.
 */
package com.solvozo.license.base.runtimecheck;

public class RuntimeCheckState {

    public static boolean active;
}
