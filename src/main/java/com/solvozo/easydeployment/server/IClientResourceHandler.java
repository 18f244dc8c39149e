package com.solvozo.easydeployment.server;

import javax.servlet.ServletContext;

public interface IClientResourceHandler {

	/**
	 * Initializes this client resource handler with the given servlet context.
	 * 
	 * @param servletContext The servlet context. Must not be {@code null}.
	 */
	void init(ServletContext servletContext);

	/**
	 * Creates a new client resource.
	 * 
	 * @param name The name of the client resource. Must not be {@code null}.
	 * @param resourcePath The path (relative to the servlet context) of the client resource.
	 * @return The new client resource. Never {@code null}.
	 */
	IClientResource newClientResource(String name, String resourcePath);

}
