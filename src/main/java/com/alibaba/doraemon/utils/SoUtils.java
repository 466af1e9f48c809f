/*
 * Finds the absolute path of a native shared library for the app. getSoPath first asks the app's
 * PathClassLoader through findLibrary, and if that gives nothing it scans the directories from
 * getNativeLibraryDirectories for a file named lib<name>.so. That directory list is read by
 * reflection from the class loader's pathList, trying nativeLibraryPathElements before
 * nativeLibraryDirectories. The first non-empty list is cached in a static field so later calls
 * skip reflection. Reflection failures are swallowed and show up as null results.
 */
package com.alibaba.doraemon.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.LogFormatter;
import android.annotation.NonNull;

/**
 * 获取so加载的路径
 */
public class SoUtils {
    /**
     * 缓存so所在的目录
     */
    private static String[] sNativeLibraryDirectories;

    /**
     * <pre>
     * 获取so所在的目录
     * pathList : dalvik/system/BaseDexClassLoader.java
     * nativeLibraryDirectories : dalvik/system/DexPathList.java
     * </pre>
     *
     * @param pathList      存放所需的so和class文件路径的PathList对象
     * @param dexPathListCl dalvik.system.DexPathList.class
     * @return so所在的目录
     */
    private static String[] getNativeLibraryDirectories(Object pathList, Class dexPathListCl) {
        // Stays null unless the field holds a List or File[]; slots stay null for entries that are
        // not Files, so callers must skip null paths.
        String[] paths = null;
        if (pathList == null) {
            return null;
        }
        if (dexPathListCl == null) {
            return null;
        }
        Object nativeLibraryDirectoriesField;
        Field field;
        try {
            field = dexPathListCl.getDeclaredField("nativeLibraryDirectories");
            if (field != null) {
                field.setAccessible(true);
                nativeLibraryDirectoriesField = field.get(pathList);
                // The field's runtime type differs across platform releases, so both a List and a
                // File[] form are handled.
                if (nativeLibraryDirectoriesField instanceof List) {
                    List<?> nativeLibraryDirectories = (List<?>) nativeLibraryDirectoriesField;
                    paths = new String[nativeLibraryDirectories.size()];
                    for (int i = 0; i < nativeLibraryDirectories.size(); i++) {
                        Object path = nativeLibraryDirectories.get(i);
                        if (path instanceof File) {
                            paths[i] = ((File) path).getPath();
                        }
                    }
                    return paths;
                } else if (nativeLibraryDirectoriesField instanceof File[]) {
                    File[] nativeLibraryDirectories = (File[]) nativeLibraryDirectoriesField;
                    paths = new String[nativeLibraryDirectories.length];
                    for (int i = 0; i < nativeLibraryDirectories.length; i++) {
                        File nativeLibraryDirectoryFile = nativeLibraryDirectories[i];
                        if (nativeLibraryDirectoryFile != null) {
                            paths[i] = nativeLibraryDirectoryFile.getPath();
                        }
                    }
                    return paths;
                }
            }
        } catch (Exception e) {
        }
        // Reached when the field holds another type or access threw; paths is then null unless an
        // exception came after the array was allocated.
        return paths;
    }

    /**
     * <pre>
     * 通过nativeLibraryPathElements获取so所在的目录
     * pathList : dalvik/system/BaseDexClassLoader.java
     * nativeLibraryPathElements : dalvik/system/DexPathList.java
     * </pre>
     *
     * @param pathList      存放所需的so和class文件路径的PathList对象
     * @param dexPathListCl dalvik.system.DexPathList.class
     * @return so所在的目录
     */
    private static String[] getNativeLibraryDirectoriesByElements(Object pathList, Class dexPathListCl) {
        String[] paths = null;
        if (pathList == null) {
            return null;
        }
        if (dexPathListCl == null) {
            return null;
        }
        Object nativeLibraryPathElementsField;
        Field field;
        try {
            // This field lists the directories for native libraries, so it is tried first by
            // getNativeLibraryDirectories().
            field = dexPathListCl.getDeclaredField("nativeLibraryPathElements");
            if (field != null) {
                field.setAccessible(true);
                nativeLibraryPathElementsField = field.get(pathList);
                if (nativeLibraryPathElementsField instanceof Object[]) {
                    Object[] nativeLibraryPathElements = (Object[]) nativeLibraryPathElementsField;
                    Class<?> ElementClass;
                    // From API 26 (O) the elements are NativeLibraryElement objects; earlier
                    // releases use Element, and both are read through a field named path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ElementClass = Class.forName("dalvik.system.DexPathList$NativeLibraryElement");
                    } else {
                        ElementClass = Class.forName("dalvik.system.DexPathList$Element");
                    }
                    field = ElementClass.getDeclaredField("path");
                    if (field != null) {
                        field.setAccessible(true);
                        // One slot per element; an element whose path is not a File leaves a null
                        // slot.
                        paths = new String[nativeLibraryPathElements.length];
                        for (int i = 0; i < nativeLibraryPathElements.length; i++) {
                            Object path = field.get(nativeLibraryPathElements[i]);
                            if (path instanceof File) {
                                paths[i] = ((File) path).getPath();
                            }
                        }
                        return paths;
                    }
                }
            }
            // Returned when the elements field is not an Object[], so the caller falls back to
            // nativeLibraryDirectories.
            return null;
        } catch (Exception e) {
        }
        // Only reached through the catch; holds null or an array partly filled before the
        // exception.
        return paths;
    }

    /**
     * 获取so的绝对路径
     *
     * @param name so的名称
     * @return so的绝对路径
     */
    public static String getSoPath(String name) {
        // Null or empty names return null before any lookup is tried.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // findLibrary is tried first; an empty or null answer falls through to the directory scan.
        String path = getSoPathByFindLibrary(name);
        if (TextUtils.isEmpty(path)) {
            path = getSoPathBySelfCheck(name);
        }
        return path;
    }

    /**
     * 通过PathClassLoader的findLibrary方法获取so的路径
     *
     * @param name so的名称
     * @return so的绝对路径
     */
    private static String getSoPathByFindLibrary(@NonNull String name) {
        Context context = Doraemon.getContext();
        if (context == null) {
            return null;
        }
        ClassLoader classLoader = context.getClassLoader();
        String path = null;
        // A class loader that is not a PathClassLoader yields null here, which sends getSoPath to
        // the directory scan.
        if (classLoader instanceof PathClassLoader) {
            PathClassLoader pathClassLoader = (PathClassLoader) classLoader;
            path = pathClassLoader.findLibrary(name);
        }
        return path;
    }

    /**
     * 通过遍历所有目录的方式获取so的绝对路径
     *
     * @param name so的名称
     * @return so的绝对路径
     */
    private static String getSoPathBySelfCheck(@NonNull String name) {
        String[] paths = getNativeLibraryDirectories();
        // A null or empty directory list means nothing can be scanned, so the result is null.
        if (paths != null && paths.length > 0) {
            // 关于so库的命名需要有一定的规范
            String libName = LogFormatter.concat("lib", name, ".so");
            // Directories are checked in list order and the first existing file wins; for name
            // "foo" a hit in /data/app/x/lib/arm returns /data/app/x/lib/arm/libfoo.so.
            for (String path : paths) {
                // 跳过空的目录
                if (!TextUtils.isEmpty(path)) {
                    File libFile = new File(StringUtils.getAppendString(path, File.separator, libName));
                    if (libFile.exists()) {
                        return libFile.getPath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取so查找的目录
     *
     * @return so查找的目录
     */
    public static String[] getNativeLibraryDirectories() {
        // 为了减少通过反射获取
        if (sNativeLibraryDirectories != null) {
            return sNativeLibraryDirectories;
        }
        Object pathList = null;
        Class<?> dexPathListCl = null;
        try {
            // The context class loader must be a BaseDexClassLoader; otherwise reading pathList
            // throws, the exception is swallowed, pathList stays null and both helpers return
            // null.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class<?> basedDexClassLoaderClass = Class.forName("dalvik.system.BaseDexClassLoader");
            Field pathListField = basedDexClassLoaderClass.getDeclaredField("pathList");
            pathListField.setAccessible(true);
            pathList = pathListField.get(classLoader);
            // Returning here leaves the cache unset, so the next call retries reflection.
            if (pathList == null) {
                return null;
            }
            dexPathListCl = Class.forName("dalvik.system.DexPathList");
        } catch (Exception e) {
        }
        // Elements are preferred; an empty or null result falls back to the older
        // nativeLibraryDirectories field.
        String[] result = getNativeLibraryDirectoriesByElements(pathList, dexPathListCl);
        if (result == null || result.length <= 0) {
            result = getNativeLibraryDirectories(pathList, dexPathListCl);
        }
        // Only a non-empty list is cached, so a failed lookup is repeated on the next call;
        // otherwise the cache is still null and null is returned.
        if (result != null && result.length > 0) {
            sNativeLibraryDirectories = result;
        }
        return sNativeLibraryDirectories;
    }
}
