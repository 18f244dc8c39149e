package com.solvozo.easydeployment.server;

import com.canoo.common.FileUtilities;
import com.canoo.common.IOUtilities;
import com.canoo.common.logging.Level;
import com.canoo.common.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;

public class JarPermissionUpdator {

	private static final Logger LOG = Logger.getLogger(JarPermissionUpdator.class);


	/**
	 * Copies the client resource jar into a "temp" folder with updated permission
	 * attributes in its manifest and returns the relative path to use. On error the
	 * given resource path is returned.
	 */
	public String updateJarPermissions(final String clientResourceName, final String resourceRelativePath, ServletContext servletContext, String permissionType) {

		if (LOG.isEnabledFor(Level.INFO)) {
			LOG.log(Level.INFO, String.format("ENTRY: clientResourceName: '%s', resourceRelativePath:'%s', Permissions:'%s'", clientResourceName, resourceRelativePath, permissionType));			
		}

		JarFile sourceJarFile= null;
		JarOutputStream  targetJarFile =null;
		File tmpFile = null;

		try {
			String tempResourceRelativePath = new StringBuilder(resourceRelativePath.substring(0, resourceRelativePath.indexOf(clientResourceName))).append("temp").append("/").append(clientResourceName).toString();
			if (LOG.isEnabledFor(Level.INFO)) {
				LOG.log(Level.INFO, String.format("targetPath: %s", tempResourceRelativePath));			
			}

			// get the true path to the file
			File sourceFile = new File(servletContext.getRealPath(resourceRelativePath));
			tmpFile = new File(servletContext.getRealPath(tempResourceRelativePath));


			if (!tmpFile.exists() || FileUtilities.isFileNewer(sourceFile, tmpFile)) {				

				if (LOG.isEnabledFor(Level.INFO)) {
					LOG.log(Level.INFO, String.format("Copying and updating manifest attributes '%s' to '%s'.", sourceFile.getAbsolutePath(), tmpFile.getAbsolutePath()));

				}						

				// create the temp folder and open source jar file
				tmpFile.getParentFile().mkdir();

				sourceJarFile = new JarFile(sourceFile);

				// build the target manifest from the source manifest


				Manifest sourceManifest = sourceJarFile.getManifest();				
				Manifest targetManifest = sourceManifest != null ? (Manifest)sourceManifest.clone() : new Manifest();
				Attributes mainAttributes = targetManifest.getMainAttributes();
				// without a version no main attributes are written
				mainAttributes.putIfAbsent(Attributes.Name.MANIFEST_VERSION, "1.0");


				// set permissions
				mainAttributes.putValue("Permissions", permissionType);

				// set codebase to "*"
				mainAttributes.putValue("Codebase", "*");

				// allow any codebase for the library
				mainAttributes.putValue("Application-Library-Allowable-Codebase" ,"*");

				targetJarFile = new JarOutputStream(new FileOutputStream(tmpFile), targetManifest);

				InputStream entryInputStream = null;

				Enumeration<JarEntry> enumEntries = sourceJarFile.entries();

				while (enumEntries.hasMoreElements()) {

					JarEntry jarEntry = enumEntries.nextElement();

					// skip the source manifest, the target manifest is already written
					if (JarFile.MANIFEST_NAME.equals(jarEntry.getName())) {
						continue;
					}

					try {
						entryInputStream = sourceJarFile.getInputStream(jarEntry);
						targetJarFile.putNextEntry(new JarEntry(jarEntry.getName()));
						byte[] buffer=new byte[1024];
						int bytesRead = 0;
						while ((bytesRead = entryInputStream.read(buffer))!=-1) {
							targetJarFile.write(buffer,0,bytesRead);
						}
						targetJarFile.flush();
						targetJarFile.closeEntry();
					}
					finally {
						IOUtilities.closeQuietly(entryInputStream);
					}

				}

			}

			String finalResourcePath = tempResourceRelativePath;

			if (!resourceRelativePath.startsWith("")) {
				if (LOG.isEnabledFor(Level.INFO)) {
					LOG.log(Level.INFO, String.format("replacing source file: '%s' with :'%s'.", sourceFile.getAbsolutePath(), tmpFile.getAbsolutePath()));

				}
				Files.move(tmpFile.toPath(), sourceFile.toPath(), StandardCopyOption.REPLACE_EXISTING);				
				finalResourcePath = resourceRelativePath;
			}

			if (LOG.isEnabledFor(Level.INFO)) {
				LOG.log(Level.INFO, "RETURN :%s", finalResourcePath);			
			}

			return finalResourcePath;

		} catch (Exception e) {
			LOG.log(Level.SEVERE, String.format("Error while updating manifest attributes of client resource :%s", resourceRelativePath), e);
			// a partial temp jar would be newer than the source and be returned by later calls
			IOUtilities.closeQuietly(targetJarFile);
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
		finally {
			IOUtilities.closeQuietly(sourceJarFile);
			IOUtilities.closeQuietly(targetJarFile);
		}
		if (LOG.isEnabledFor(Level.INFO)) {
			LOG.log(Level.INFO, String.format("RETURN :%s", resourceRelativePath));			
		}

		return resourceRelativePath;
	}
}
