/*
 * Stand-in for the licence runtime check, which can't be had: a plain static flag, false unless set.
 */
package com.solvozo.license;

public class j {

    public static boolean c;
}
