/*
 * Carries the HTTP request and response that a command reads its input from and answers; both are
 * fixed at construction and returned unchanged.
 */
package com.solvozo.container.servlet.server;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request and response of a command, as given.
 */
public class CommandInfo implements ICommandInfo {

    private final HttpServletRequest fRequest;

    private final HttpServletResponse fResponse;

    public CommandInfo(HttpServletRequest request, HttpServletResponse response) {
        fRequest = request;
        fResponse = response;
    }

    public HttpServletRequest getRequest() {
        return fRequest;
    }

    public HttpServletResponse getResponse() {
        return fResponse;
    }
}
