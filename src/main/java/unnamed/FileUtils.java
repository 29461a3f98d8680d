/*
 * Returns a file's canonical path, or its absolute path when resolving throws; a null file gives
 * null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/** File path helper. */
public class FileUtils {
    public static String getCanonicalPath(File file) {
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
