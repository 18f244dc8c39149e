/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtilities {

    private FileUtilities() {
    }

    /**
     * @return null when the directory exists and can be read and written, otherwise what is wrong with it
     */
    public static String checkDirectoryFullyAccessible(File directory) {
        if (!directory.isDirectory()) {
            return "'" + directory + "' is not a directory.";
        }
        if (!directory.canRead() || !directory.canWrite()) {
            return "'" + directory + "' is not readable and writable.";
        }
        return null;
    }

    public static boolean isFileNewer(File file, File other) {
        return file.lastModified() > other.lastModified();
    }

    public static void copyFile(File source, File destination) throws IOException {
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
