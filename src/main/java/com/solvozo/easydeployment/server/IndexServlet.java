package com.solvozo.easydeployment.server;

import com.solvozo.base.server.ApplicationConfiguration;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet redirects the request to the main container HTML page.
 * <br/>
 * If the default client environment is <i>Applet</i> or no application configuration is available, the request
 * is redirected to the location given by the <i>applet-redirect</i> init param, otherwise to the location given
 * by the <i>jnlp-redirect</i> init param.
 *
 */
public class IndexServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
            
        ApplicationConfiguration configuration = ApplicationConfiguration.getInstance();
        // The null check must come first so getDefaultClientEnvironment is never called on a
        // missing configuration. The match on "Applet" is case-sensitive, so any other value,
        // including "applet", goes to the JNLP page.
        if (configuration == null || configuration.getDefaultClientEnvironment().equals("Applet")) {
            response.sendRedirect(getInitParameter("applet-redirect"));
        } else {
            response.sendRedirect(getInitParameter("jnlp-redirect"));
        }
    }
}
