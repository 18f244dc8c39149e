package com.solvozo.base.server;

import java.security.Principal;

/**
 * What the container that runs a session offers it.
 */
public interface IContainerServices {

    int getContainerType();

    String[] getInitParameterNames();

    String getInitParameter(String name);

    Principal getUserPrincipal();

    boolean isUserInRole(String role);
}
