/*
 * Answers init parameter queries from the Properties given at construction and reports no user
 * principal.
 */
package com.solvozo.base.server;

import java.security.Principal;
import java.util.Properties;

/**
 * Container services whose init parameters are the given properties; there is no user.
 */
public class SimpleContainerServices extends AbstractContainerServices {

    private final Properties fParameters;

    public SimpleContainerServices(int containerType, Properties parameters) {
        super(containerType);
        fParameters = parameters;
    }

    public String[] getInitParameterNames() {
        // Only entries whose key and value are both strings are listed, including those from the
        // properties' defaults.
        return fParameters.stringPropertyNames().toArray(new String[0]);
    }

    public String getInitParameter(String name) {
        return fParameters.getProperty(name);
    }

    public Principal getUserPrincipal() {
        // No principal; isUserInRole below answers false for every role.
        return null;
    }

    public boolean isUserInRole(String role) {
        return false;
    }
}
