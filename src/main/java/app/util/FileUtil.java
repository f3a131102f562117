/*
 * Resolves app-relative paths against the static rootDir and wraps basic File operations. Results
 * come back as booleans, not exceptions.
 */
package app.util;

import android.os.Environment;

import java.io.File;

/**
 * Files of the app under one storage root (rootDir, set by MyApp.setupStorageDirectory). Every
 * path passed in is relative to that root, e.g. "/biblece/marks.json".
 */
public class FileUtil {
    /**
     * Must be set before any call. While it is null, new File(null, path) resolves the path
     * without a parent.
     */
    public static File rootDir;

    public static boolean isExternalAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getFile(String path) {
        return new File(rootDir, path);
    }

    public static boolean exists(String path) {
        return getFile(path).exists();
    }

    public static boolean makeDirs(String path) {
        File dir = getFile(path);
        // An existing directory counts as success without calling mkdirs.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean delete(String path) {
        return getFile(path).delete();
    }

    /**
     * Creates the file dir + name with its missing parent folders. True when it exists afterwards.
     */
    public static boolean createFile(String dir, String name) {
        // The two strings are joined as they are, so dir needs a trailing separator, for example
        // "/biblece/" + "marks.json".
        File file = getFile(dir + name);
        try {
            file.getParentFile().mkdirs();
            // An existing file also returns true; a failure is printed and reported as false.
            return file.exists() || file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
