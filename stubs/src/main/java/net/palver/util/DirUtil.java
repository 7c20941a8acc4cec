// Stands in for the palver util class of this name (see README).
package net.palver.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class DirUtil {

    public static void deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        if (directory.exists() && !directory.delete()) {
            throw new UncheckedIOException(new IOException("Cannot delete " + directory));
        }
    }

    public static void ensureDirectoryExists(File directory) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new UncheckedIOException(new IOException("Cannot create directory " + directory));
        }
    }
}
