/*
 * Prepares client jars for download: each one is packed with Pack200, unpacked into the
 * destination folder, signed and packed again. init must run first, because it stores the servlet
 * context that the destination setter and the path lookups need. It also loads the signing
 * properties from the file named by setSignjarPropertiesFile. newClientResource processes the jar
 * during the call and returns a WebBasedClientResource. Signing is skipped when the properties are
 * empty or name no keystore. Packing and signing failures are logged and not thrown.
 */
package com.solvozo.easydeployment.server;

import com.canoo.common.AssertUtilities;
import com.canoo.common.FileUtilities;
import com.canoo.common.IOUtilities;
import com.canoo.common.StringUtilities;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.SortedMap;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import org.apache.commons.compress.java.util.jar.Pack200;

import javax.servlet.ServletContext;

import sun.security.tools.jarsigner.Main;

/**
 * Packs JAR files with Pack200, signs them and copies them to the client resource destination.
 * 
 */
public class DefaultClientResourceHandler implements IClientResourceHandler {

	/**
	 * When set, the alias is passed as the last jarsigner argument, after the jar name.
	 */
	private static final String SIGNJAR_ALIAS_PROPERTY_KEY = "signjar.alias";

	private static final String SIGNJAR_STOREPASS_PROPERTY_KEY = "signjar.storepass";

	/**
	 * Holds a path inside the servlet context; getKeyStorePath maps it to a real file path.
	 */
	private static final String SIGNJAR_KEYSTORE_PROPERTY_KEY = "signjar.keystore";

	/**
	 * Key password passed to the <i>jarsigner</i>; falls back to <code>signjar.storepass</code>
	 * if not set.
	 */
	private static final String SIGNJAR_KEYPASS_PROPERTY_KEY = "signjar.keypass";

	private static final Logger LOG = Logger.getLogger(DefaultClientResourceHandler.class);

	public static final String DEFAULT_SIGNJAR_PROPERTIES_FILE = "/WEB-INF/signjar.properties";

	public static final String DEFAULT_CLIENT_RESOURCE_DESTINATION = "/";

	/**
	 * The destination folder relative to the servlet context on the web-server.
	 */
	private String fClientResourceDestination = DEFAULT_CLIENT_RESOURCE_DESTINATION;

	/**
	 * Set by init; used by the destination setter, newClientResource and getKeyStorePath.
	 */
	private ServletContext fServletContext;

	private String fSignjarPropertiesFile = DEFAULT_SIGNJAR_PROPERTIES_FILE;

	/**
	 * Null until init. It stays empty when the properties file is missing or unreadable, and then
	 * sign does nothing.
	 */
	private Properties fJarSigningProperties;

	/**
	 * Must be called after init, because it checks the servlet context. The value is normalised
	 * first, so "jars" becomes "/jars/".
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

		// Null means the container cannot map the path to a file system location.
		String realPath = fServletContext.getRealPath(clientResourceDestination);
		if (realPath == null) {
			throw new IllegalArgumentException(String.format("Given client resource destination '%s' could not be found.",
					clientResourceDestination));
		}

		File directory = new File(realPath);
		// Returns a description of the problem, or null when the directory is usable.
		String accessProblem = FileUtilities.checkDirectoryFullyAccessible(directory);
		if (accessProblem != null) {
			throw new IllegalArgumentException(accessProblem);
		}

		// Assigned only after every check passes, so a rejected value leaves the previous
		// destination in place.
		fClientResourceDestination = clientResourceDestination;
	}

	public String getClientResourceDestination() {
		return fClientResourceDestination;
	}

	/**
	 * "signjar.properties" becomes "/signjar.properties". init reads this value, so it only has an
	 * effect when set before init.
	 */
	public void setSignjarPropertiesFile(String signjarPropertiesFile) {
		if (StringUtilities.isBlank(signjarPropertiesFile)) {
			throw new IllegalArgumentException("Sign jar properties file is blank.");
		}
		if (!signjarPropertiesFile.startsWith("/")) {
			signjarPropertiesFile = "/" + signjarPropertiesFile;
		}

		fSignjarPropertiesFile = signjarPropertiesFile;
	}

	public String getSignjarPropertiesFile() {
		return fSignjarPropertiesFile;
	}

	public void init(ServletContext servletContext) {
		AssertUtilities.assertNotNull(servletContext, "Servlet context");

		fServletContext = servletContext;

		// Each init call starts from fresh, empty properties.
		fJarSigningProperties = new Properties();
		String signjarPropertiesFile = getSignjarPropertiesFile();
		InputStream resource = servletContext.getResourceAsStream(signjarPropertiesFile);
		// Returns early and leaves the properties empty, which turns signing off.
		if (resource == null) {
			LOG.warning(String.format("Sign jar properties file '%s' could not be found.", signjarPropertiesFile));
			return;
		}

		try {
			fJarSigningProperties.load(resource);
			LOG.log(Level.INFO, String.format("Following sign jar properties have been loaded: '%s'.", fJarSigningProperties.keySet()));
		} catch (IOException e) {
			LOG.log(Level.WARNING, String.format("Sign jar properties file '%s' could not be loaded.", signjarPropertiesFile), e);
		} finally {
			// The stream is closed whether or not loading succeeded.
			IOUtilities.closeQuietly(resource);
		}

		// These checks only warn; init still completes and jars are copied unsigned.
		if (fJarSigningProperties.isEmpty()) {
			LOG.log(Level.WARNING, "Sign jar properties are empty. The jar files wont be signed.");
		}

		String keystore = getKeyStorePath();
		if (keystore == null) {
			LOG.log(Level.WARNING, String.format("Property '%s' not found. The jar files wont be signed.", SIGNJAR_KEYSTORE_PROPERTY_KEY));
		}
	}

	public IClientResource newClientResource(String name, String resourcePath) {
		String destinationPath;
		if (resourcePath.startsWith("")) {
			destinationPath = getClientResourceDestination() + name;
		} else {
			destinationPath = resourcePath;
		}

		// Packing and signing happen synchronously inside this call, from the real source path to
		// the real destination path.
		copyFile(fServletContext.getRealPath(resourcePath), fServletContext.getRealPath(destinationPath));

		return new WebBasedClientResource(name, resourcePath, destinationPath);
	}

	protected ServletContext getServletContext() {
		return fServletContext;
	}

	protected void copyFile(String sourcePath, String destinationPath) {
		AssertUtilities.assertNotNull(sourcePath, "Source path");
		AssertUtilities.assertNotNull(destinationPath, "Destination path");

		try {
			File sourceFile = new File(sourcePath);
			File destinationFile = new File(destinationPath);

			// "/app/client.jar" gives the packed file "/app/client.jar.pack.gz".
			String packDestinationPath = destinationPath + ".pack.gz";
			File packDestinationFile = new File(packDestinationPath);

			// Skipped when the packed file exists and is not older than the source, so repeated
			// calls reuse earlier output. The plain destination jar is not checked here.
			if (!packDestinationFile.exists() || FileUtilities.isFileNewer(sourceFile, packDestinationFile)) {

				LOG.log(Level.INFO, String.format("Copying and packing file '%s' to '%s'.", sourcePath, packDestinationPath));

				Pack200.Packer packer = Pack200.newPacker();
				SortedMap<String, String> properties = packer.properties();
				// A limit of -1 keeps the whole jar in a single Pack200 segment.
				properties.put(Pack200.Packer.SEGMENT_LIMIT, "-1");

				// FIRST pack and store the packed file to be able to pack again after sign
				FileOutputStream packDestinationOut = new FileOutputStream(packDestinationFile);
				JarFile sourceJarFile = new JarFile(sourceFile);
				// A pack and unpack round normalises the jar. Repacking after signing then leaves
				// the signed bytes unchanged and the signature stays valid.
				packer.pack(sourceJarFile, packDestinationOut);
				IOUtilities.closeQuietly(sourceJarFile);
				IOUtilities.closeQuietly(packDestinationOut);

				// NEXT unpack uncompressed => POSSIBILITY TO SIGNING
				Pack200.Unpacker unpacker = Pack200.newUnpacker();
				FileOutputStream destinationOut = new FileOutputStream(destinationFile);
				JarOutputStream jarDestinationOut = new JarOutputStream(destinationOut);

				// The unpacked, uncompressed jar written to the destination is the file that gets
				// signed and served.
				unpacker.unpack(packDestinationFile, jarDestinationOut);
				// Closing here flushes the jar to disk before jarsigner reads it.
				IOUtilities.closeQuietly(jarDestinationOut);

				// SIGN
				sign(destinationFile);

				// LAST pack again (the packer writes gzip itself)
				packDestinationOut = new FileOutputStream(packDestinationFile);
				JarFile signedJarFile = new JarFile(destinationFile);
				packer.pack(signedJarFile, packDestinationOut);
				IOUtilities.closeQuietly(signedJarFile);
				IOUtilities.closeQuietly(packDestinationOut);
			}
		} catch (IOException e) {
			LOG.log(Level.WARNING, String.format("Packing/Copying of '%s' failed.", sourcePath), e);
		}
	}

	/**
	 * The jar is signed through a temporary copy, which is copied back over the original
	 * afterwards.
	 */
	protected void sign(File jarFile) {
		String keyStorePath = getKeyStorePath();
		// Returns silently, leaving the jar unsigned, when there are no properties or no keystore.
		if (fJarSigningProperties.isEmpty() || keyStorePath == null) {
			return;
		}

		try {
			LOG.log(Level.INFO, String.format("Signing '%s'.", jarFile));
			// The temporary file sits next to the jar, so "client.jar" becomes "client.jar.tmp".
			File tempFile = createSignTempFile(jarFile);

			FileUtilities.copyFile(jarFile, tempFile);
			// a jarsigner runs once: a new one for each jar
			new Main().run(getRunArgs(tempFile.getAbsolutePath(), keyStorePath));
			FileUtilities.copyFile(tempFile, jarFile);
			boolean deleted = FileUtilities.deleteFile(tempFile);

			if (!deleted) {
				LOG.log(Level.WARNING, String.format("Deleting temporary file '%s' failed.", tempFile.getAbsolutePath()));
			}
		} catch (Exception e) {
			LOG.log(Level.WARNING, String.format("Signing of '%s' failed.", jarFile), e);
		}
	}

	protected File createSignTempFile(File jarFile) {
		return new File(jarFile.getParentFile(), jarFile.getName() + ".tmp");
	}

	/**
	 * With keystore "/ks", storepass "s", no keypass and alias "me", the result is [-keystore,
	 * /ks, -storepass, s, -keypass, s, jar, me], because the key password falls back to the store
	 * password.
	 */
	protected String[] getRunArgs(String jarFileName, String keystoreName) {
		List<String> args = new ArrayList<String>();
		args.add("-keystore");
		args.add(keystoreName);
		String storePass = getStorePass();
		if (storePass != null) {
			args.add("-storepass");
			args.add(storePass);
		}
		String keyPass = getKeyPass();
		if (keyPass != null) {
			args.add("-keypass");
			args.add(keyPass);
		}
		args.add(jarFileName);
		String alias = fJarSigningProperties.getProperty(SIGNJAR_ALIAS_PROPERTY_KEY);
		if (alias != null) {
			args.add(alias);
		}

		return args.toArray(StringUtilities.EMPTY_STRING_ARRAY);
	}

	protected String getKeyPass() {
		String keypass = fJarSigningProperties.getProperty(SIGNJAR_KEYPASS_PROPERTY_KEY);
		return keypass == null ? getStorePass() : keypass;
	}

	protected String getStorePass() {
		return fJarSigningProperties.getProperty(SIGNJAR_STOREPASS_PROPERTY_KEY);
	}

	/**
	 * Null when the property is absent; otherwise the value is mapped to a real path through the
	 * servlet context.
	 */
	protected String getKeyStorePath() {
		String keyStorePath = fJarSigningProperties.getProperty(SIGNJAR_KEYSTORE_PROPERTY_KEY);
		return keyStorePath == null ? null : fServletContext.getRealPath("" + keyStorePath);
	}

}
