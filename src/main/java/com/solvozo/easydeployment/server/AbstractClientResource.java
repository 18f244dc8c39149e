package com.solvozo.easydeployment.server;

import com.canoo.common.AssertUtilities;

public abstract class AbstractClientResource implements IClientResource {

	private final String fName;

	private final String fResourcePath;

	/**
	 * Creates a new client resource with given {@code name} from the given {@code resourcePath}.
	 * 
	 * @param name The name of the client resource. Must not be {@code null}.
	 * @param resourcePath The path (relative to the servlet context) of the client resource.
	 */
	public AbstractClientResource(String name, String resourcePath) {
		AssertUtilities.assertNotNull(name, "name");
		AssertUtilities.assertNotNull(resourcePath, "resource path");

		fName = name;
		fResourcePath = resourcePath;
	}

	public String getName() {
		return fName;
	}

	public String getResourcePath() {
		return fResourcePath;
	}

	@Override
	public String toString() {
		return getDescription();
	}

}
