/*
 * Runs when the web application starts and finds which client jar holds the JNLP launcher class.
 * It then records that jar's name through EasyDeploymentUtilities. The class file comes from the
 * configured launcher class name, or from a built-in default path when none is set. Each client
 * resource path is mapped to a real file and opened as a jar until one contains that entry.
 */
package com.solvozo.easydeployment.server;

import com.solvozo.base.server.ApplicationConfiguration;
import com.solvozo.base.server.SessionLogConfigProvider;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.io.IOException;
import java.util.List;
import java.util.jar.JarFile;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ClientJarPreparationListener implements ServletContextListener {
	private static final Logger LOG = Logger.getLogger(ClientJarPreparationListener.class);

	static {
		// Runs once when the class is loaded, before any context event reaches this listener.
		SessionLogConfigProvider.initializeLogManager();
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		// nothing to do
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		ServletContext servletContext = sce.getServletContext();

		// Any failure is only logged, so the web application still starts, possibly with no
		// launcher jar name recorded.
		try {
			prepareClientJars(servletContext);
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Could not prepare client jar files.", e);
		}
	}

	private void prepareClientJars(ServletContext servletContext) throws IOException {
		ApplicationConfiguration applicationConfiguration = ApplicationConfiguration.getInstance();
		String jnlpLauncherClassFile = getJNLPLauncherClassFile();

		List<IClientResource> clientResources = EasyDeploymentUtilities.getClientResources(servletContext, applicationConfiguration);
		LOG.log(Level.INFO, "client libs -> " + clientResources);
		for (IClientResource clientResource : clientResources) {
			String sourcePath = servletContext.getRealPath(clientResource.getResourcePath());
			// Stops at the first jar that contains the launcher. If no jar contains it, no name is
			// recorded.
			if (containsJnlpLauncher(sourcePath, jnlpLauncherClassFile)) {
				EasyDeploymentUtilities.setJNLPLauncherLibName(clientResource.getName());
				break;
			}
		}
	}

	private String getJNLPLauncherClassFile() {
		ApplicationConfiguration applicationConfiguration = ApplicationConfiguration.getInstance();
		String jnlpLauncherClassName = applicationConfiguration.getJnlpLauncherClassName();
		// Used only when the configuration names no launcher class.
		String jnlpLauncherClassFile = "com/solvozo/environment/jnlp/client/DefaultJnlpLauncher.class";
		if (jnlpLauncherClassName != null) {
			// Jar entries use slashes, so "a.b.C" becomes "a/b/C.class".
			jnlpLauncherClassFile = jnlpLauncherClassName.replace('.', '/') + ".class";
		}
		return jnlpLauncherClassFile;
	}

	private boolean containsJnlpLauncher(String sourceJarFileName, String jnlpLauncherClassFile) throws IOException {
		// try-with-resources closes the jar on both return paths and when an exception is thrown.
		// An IOException, for example from a file that is not a jar, ends the whole search in
		// contextInitialized.
		try (JarFile jar = new JarFile(sourceJarFileName)) {
			if (jar.getEntry(jnlpLauncherClassFile) != null) {
				return true;
			}
			return false;
		}
	}
}
