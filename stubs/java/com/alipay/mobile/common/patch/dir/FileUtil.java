/*
 * Stand-in for the Alipay mobile framework's patch FileUtil (the maker's app framework, not served):
 * the file checks that the log packers (doraemon ZipUtil, holmes FileUtils) make before they write
 * an archive. Its short member names are the ones those callers use.
 */
package com.alipay.mobile.common.patch.dir;

import java.io.File;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    /** Whether the path is an existing directory. */
    public static boolean y(String path) {
        return path != null && new File(path).isDirectory();
    }

    /**
     * Makes the file at path, with its parent directories, and says whether it stands there as a
     * file. With replace set, an existing file is deleted and made again.
     */
    public static boolean g(String path, boolean replace) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isFile() && replace && !file.delete()) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Makes the directory at path, with its parents, and says whether it stands there. With replace
     * set, a file that stands at that path is deleted first.
     */
    public static boolean A(String path, boolean replace) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (dir.isFile() && replace && !dir.delete()) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Whether path lies inside the folder dir (or is dir itself). */
    public static boolean b(String path, String dir) {
        if (path == null || dir == null) {
            return false;
        }
        try {
            String file = new File(path).getCanonicalPath();
            String folder = new File(dir).getCanonicalPath();
            return file.equals(folder) || file.startsWith(folder.endsWith(File.separator) ? folder : folder + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
