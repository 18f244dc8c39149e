package com.solvozo.container.servlet.server;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What the caller of a command hands in: the HTTP request and response that the command serves.
 */
public interface ICommandInfo {

    HttpServletRequest getRequest();

    HttpServletResponse getResponse();
}
