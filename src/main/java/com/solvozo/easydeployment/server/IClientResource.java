package com.solvozo.easydeployment.server;

public interface IClientResource {

	/**
	 * Returns the client resource name.
	 * 
	 * @return The name of the client resource. Never {@code null}.
	 */
	String getName();

	/**
	 * Returns the client resource path.
	 * 
	 * @return The path (relative to the servlet context) where the client resource is found. Never
	 *         {@code null}.
	 */
	String getResourcePath();

	/**
	 * Returns the client resource description.
	 * 
	 * @return The description (for humans to read) of the client resource. Never {@code null}.
	 */
	String getDescription();

	/**
	 * Returns the client resource locator.
	 * 
	 * @return The locator of the client resource.
	 */
	String getLocator();

}
