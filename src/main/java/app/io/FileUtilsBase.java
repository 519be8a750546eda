package app.io;

import java.io.File;
import java.net.URLConnection;

public abstract class FileUtilsBase {
    /**
     * An existing, readable file (not a directory).
     */
    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.canRead();
    }

    /**
     * The MIME type that the file's name suggests, or null when it suggests none.
     */
    public static String getFileType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }
}
