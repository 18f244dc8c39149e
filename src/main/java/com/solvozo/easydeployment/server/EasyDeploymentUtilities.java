package com.solvozo.easydeployment.server;

import com.solvozo.base.server.ApplicationConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletContext;

/**
 * Helpers for the web deployment of the client.
 */
public final class EasyDeploymentUtilities {

	/**
	 * The folder (relative to the servlet context) that holds the client jar files of the web application. Not under
	 * "/WEB-INF/lib", whose listing the Jetty Maven plugin extends with the project's dependencies.
	 */
	public static final String CLIENT_LIB_FOLDER = "/WEB-INF/client-lib/";

	private static String fJNLPLauncherLibName;

	private EasyDeploymentUtilities() {
	}

	/**
	 * Returns the client jar files that the web application offers: the <code>*.jar</code> files directly in
	 * {@value #CLIENT_LIB_FOLDER}, ordered by name, each made a client resource by a
	 * {@link DefaultClientResourceHandler} initialised with the given servlet context.
	 * 
	 * @param servletContext The servlet context. Must not be {@code null}.
	 * @param applicationConfiguration The application configuration, may be {@code null}; the jar files found do not
	 *            depend on it.
	 * @return The client resources. Never {@code null}.
	 */
	public static List<IClientResource> getClientResources(ServletContext servletContext, ApplicationConfiguration applicationConfiguration) {
		List<IClientResource> clientResources = new ArrayList<IClientResource>();
		Set<String> resourcePaths = servletContext.getResourcePaths(CLIENT_LIB_FOLDER);
		if (resourcePaths == null) {
			return clientResources;
		}

		DefaultClientResourceHandler handler = new DefaultClientResourceHandler();
		handler.init(servletContext);
		for (String resourcePath : new TreeSet<String>(resourcePaths)) {
			if (resourcePath.endsWith(".jar")) {
				clientResources.add(handler.newClientResource(resourcePath.substring(CLIENT_LIB_FOLDER.length()), resourcePath));
			}
		}
		return clientResources;
	}

	/**
	 * @return The name of the client jar file that holds the JNLP launcher class, or {@code null} if none has been
	 *         found.
	 */
	public static String getJNLPLauncherLibName() {
		return fJNLPLauncherLibName;
	}

	public static void setJNLPLauncherLibName(String jnlpLauncherLibName) {
		fJNLPLauncherLibName = jnlpLauncherLibName;
	}

}
