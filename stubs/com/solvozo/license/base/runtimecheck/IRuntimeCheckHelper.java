/*
 * Stand-in for the licence runtime check, which can't be had: the helper type that the check loads.
 * This project has no implementation of it.
 */
package com.solvozo.license.base.runtimecheck;

public interface IRuntimeCheckHelper {

    String getVersion();

    String getProductName();
}
