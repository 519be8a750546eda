/*
 * Public static entry points that pass file checks and type lookup straight to FileUtilsBase.
 */
package app.io;

import java.io.File;

public abstract class FileUtils2 extends FileUtilsBase {
    public static boolean isValidFile(File file) {
        return FileUtilsBase.isValidFile(file);
    }

    public static String getFileType(File file) {
        return FileUtilsBase.getFileType(file);
    }
}
