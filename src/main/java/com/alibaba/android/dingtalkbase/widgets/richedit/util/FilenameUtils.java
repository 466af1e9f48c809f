package com.alibaba.android.dingtalkbase.widgets.richedit.util;

/**
 * File name parts of a path, for either separator.
 */
public final class FilenameUtils {

    private FilenameUtils() {
    }

    /** The name after the last separator. */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(index + 1);
    }

    /** The name without its extension. */
    public static String getBaseName(String path) {
        String name = getName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The extension after the name's last dot, or "" when there is none. */
    public static String getExtension(String path) {
        String name = getName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
