/*
 * Creates client resources that point at a destination folder without touching any file. There is
 * no copying, packing or signing. init only stores the servlet context, and
 * setClientResourceDestination needs it, so init must come first. The destination follows the same
 * normalisation and access checks as in the packing handler. newClientResource only records the
 * name, source path and destination path in a WebBasedClientResource.
 */
package com.solvozo.easydeployment.server;

import com.canoo.common.AssertUtilities;
import com.canoo.common.FileUtilities;
import com.canoo.common.StringUtilities;
import com.solvozo.base.shared.logging.Logger;

import java.io.File;

import javax.servlet.ServletContext;

public class GoogleClientResourceHandler implements IClientResourceHandler {

	private static final Logger LOG = Logger.getLogger(GoogleClientResourceHandler.class.getName());

	public static final String DEFAULT_CLIENT_RESOURCE_DESTINATION = "/";

	/**
	 * The destination folder relative to the servlet context on the web-server.
	 */
	private String fClientResourceDestination = DEFAULT_CLIENT_RESOURCE_DESTINATION;


	/**
	 * Null until init; setClientResourceDestination throws IllegalStateException before that.
	 */
	private ServletContext fServletContext;


	/**
	 * "jars" is normalised to "/jars/" before the checks run.
	 */
	public void setClientResourceDestination(String clientResourceDestination) {
		if (StringUtilities.isBlank(clientResourceDestination)) {
			throw new IllegalArgumentException("Client resource destination is blank.");
		}
		if (!clientResourceDestination.startsWith("/")) {
			clientResourceDestination = "/" + clientResourceDestination;
		}
		if (!clientResourceDestination.endsWith("/")) {
			clientResourceDestination += '/';
		}
		if (clientResourceDestination.startsWith("")) {
			throw new IllegalArgumentException(String.format("'%s' not publicly reachable.", clientResourceDestination));
		}

		if (fServletContext == null) {
			throw new IllegalStateException("Unspecified servlet context.");
		}

		// A null real path means the container cannot map the destination to a directory.
		String realPath = fServletContext.getRealPath(clientResourceDestination);
		if (realPath == null) {
			throw new IllegalArgumentException(String.format("Given client resource destination '%s' could not be found.",
					clientResourceDestination));
		}

		File directory = new File(realPath);
		String accessProblem = FileUtilities.checkDirectoryFullyAccessible(directory);
		if (accessProblem != null) {
			throw new IllegalArgumentException(accessProblem);
		}

		// Assigned only after every check passes, so a rejected value keeps the old destination.
		fClientResourceDestination = clientResourceDestination;
	}

	public String getClientResourceDestination() {
		return fClientResourceDestination;
	}

	public void init(ServletContext servletContext) {
		AssertUtilities.assertNotNull(servletContext, "Servlet context");

		fServletContext = servletContext;
	}

	public IClientResource newClientResource(String name, String resourcePath) {
		String destinationPath;
		if (resourcePath.startsWith("")) {
			destinationPath = getClientResourceDestination() + name;
		} else {
			destinationPath = resourcePath;
		}

		// No file is touched; the resource only records the source and destination paths.
		return new WebBasedClientResource(name, resourcePath, destinationPath);
	}

	protected ServletContext getServletContext() {
		return fServletContext;
	}

}
