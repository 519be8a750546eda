/*
 * Stand-in for the Paper storage library (io.paperdb), which no registry here serves: the members the
 * app calls, written for this project. One book keeps each value in memory and, when the value is
 * Serializable, in a file under the app's files directory, so it survives a restart.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File dir;
    private static Book book;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "paper");
        dir.mkdirs();
        book = null;
    }

    public static synchronized Book book() {
        if (book == null) {
            book = new Book(dir);
        }
        return book;
    }
}
