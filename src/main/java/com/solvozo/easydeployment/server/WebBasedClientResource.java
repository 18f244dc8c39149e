/*
 * Client resource whose locator and description are both the destination path, which the
 * constructor requires to be non-null and prefixes with "/" when missing, e.g. "lib/a.jar" becomes
 * "/lib/a.jar".
 */
package com.solvozo.easydeployment.server;

import com.canoo.common.AssertUtilities;

public class WebBasedClientResource extends AbstractClientResource {

	private final String fDestinationPath;

	public WebBasedClientResource(String name, String resourcePath, String destinationPath) {
		super(name, resourcePath);

		AssertUtilities.assertNotNull(destinationPath, "destination path");
		if (!destinationPath.startsWith("/")) {
			destinationPath = "/" + destinationPath;
		}
		fDestinationPath = destinationPath;
	}

	@Override
	public String getDescription() {
		return getLocator();
	}

	@Override
	public String getLocator() {
		return fDestinationPath;
	}

}
