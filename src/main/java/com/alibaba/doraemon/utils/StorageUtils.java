/*
 * Builds per-module, per-business directory paths under the app's internal and external cache and
 * files roots, and tests whether a path lies in app-private storage. Each public getter takes its
 * base directory from the given Context, or from Doraemon.getContext() when that is null. If the
 * platform gives no directory, it builds a fallback path by hand. It then passes the base to
 * getDir to append the module, biz and optional type segments, and then to mkdirWhenNotExists,
 * which creates the directory only when the DoraemonSwitch flag is on. The private-path check
 * compiles its pattern once and keeps it in a static field shared by every later call.
 */
package com.alibaba.doraemon.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.regex.Pattern;

public class StorageUtils {
    /**
     * Built on the first isPrivateStoragePath call, with the package name read at that moment, and
     * reused afterwards.
     */
    private static Pattern sPrivateStoragePathPattern;
    /**
     * Prefix alternatives: an Android/<word>/ folder under /storage/emulated/N, /sdcard or a
     * volume named like XXXX-XXXX; /data/user/N/ or /data/data/; or one of those internal roots
     * nested under .../virtual/. The package name is appended after the group, so a match needs
     * prefix plus package.
     */
    private static String sPrivateStoragePathRegex = "^((/(storage/emulated/[0-9]*|sdcard|storage/\\w{4}-\\w{4})/Android/\\w+/)|(/(data/user/[0-9]*|data/data)/)|(/(data/user/[0-9]*|data/data)/.*/virtual/(data/user/[0-9]*|data/data)/))";
    private static final String DEFAULT_MODULE = "common";
    private static final String DEFAULT_BIZ = "common";

    /**
     * The value becomes the last path segment; NONE adds no segment at all.
     */
    public enum FileType {
        MULTIMEDIA("multimedia"),
        IMAGES("images"),
        VIDEOS("videos"),
        AUDIOS("audios"),
        DOCUMENTS("documents"),
        DATABASE("database"),
        LIBRARY("library"),
        OTHER("other"),
        NONE("none");

        private final String mValue;


        FileType(String value) {
            mValue = value;
        }
        public String getValue() {
            return mValue;
        }
    }

    /**
     * Returns an empty or null path unchanged, so an unresolved base yields null and no directory
     * is built. Example: "/data/user/0/p/cache", "video", "send", IMAGES gives
     * "/data/user/0/p/cache/video/send/images".
     */
    private static String getDir(String path, String module, String biz, FileType fileType) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(path);
        if (TextUtils.isEmpty(module)) {
            // When getRunningMode returns 1, an empty name is an error; in any other mode it is
            // replaced by "common".
            if (Doraemon.getRunningMode() == 1) {
                throw new InvalidParameterException("param moduleName is empty");
            } else {
                module = DEFAULT_MODULE;
            }
        }
        builder.append(File.separator).append(module);
        if (TextUtils.isEmpty(biz)) {
            if (Doraemon.getRunningMode() == 1) {
                throw new InvalidParameterException("param bizName is empty");
            } else {
                biz = DEFAULT_BIZ;
            }
        }
        builder.append(File.separator).append(biz);
        FileType fileTypeEnum = fileType;
        // A null type is treated as OTHER and appends "/other", unlike NONE, which appends
        // nothing.
        if (fileTypeEnum == null) {
            fileTypeEnum = FileType.OTHER;
        }
        if (fileTypeEnum != FileType.NONE) {
            builder.append(File.separator).append(fileTypeEnum.getValue());
        }
        return builder.toString();
    }

    /**
     * 获取内部私有 Cache 目录，一般用于存放需要平台统一管理的文件，(/data/user/0/packagename/cache/modulename/bizname/typename)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @param fileType 文件类型，为 null 时使用 OTHER
     * @return 目录路径
     */
    public static String getInternalCacheDir(Context context, String module, String biz, FileType fileType) {
        // If both this context and the global one are null, path stays null, so getDir returns
        // null and this method returns null.
        context = (context != null ? context : Doraemon.getContext());
        String path = null;
        if (context != null) {
            File internalCacheDir = context.getCacheDir();
            if (internalCacheDir != null) {
                path = internalCacheDir.getPath();
            }
            // Hand-built fallback assumes user 0, for when getCacheDir gives nothing usable.
            if (TextUtils.isEmpty(path)) {
                path = StringUtils.getAppendString("/data/user/0/", context.getPackageName(), "/cache");
            }
        }
        String dir = getDir(path, module, biz, fileType);
        mkdirWhenNotExists(dir);
        return dir;
    }

    /**
     * 获取内部私有 Cache 目录，一般用于存放需要平台统一管理的文件，(/data/user/0/packagename/cache/modulename/bizname)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @return 目录路径
     */
    public static String getInternalCacheDir(Context context, String module, String biz) {
        // Passes NONE rather than null, so the result ends at the biz segment, e.g.
        // ".../cache/video/send".
        return getInternalCacheDir(context, module, biz, FileType.NONE);
    }

    /**
     * 获取内部私有 Files 目录，一般用于存放需要平台统一管理的文件，(/data/user/0/packagename/files/modulename/bizname/typename)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @param fileType 文件类型，为 null 时使用 OTHER
     * @return 目录路径
     */
    public static String getInternalFilesDir(Context context, String module, String biz, FileType fileType) {
        context = (context != null ? context : Doraemon.getContext());
        String path = null;
        if (context != null) {
            File internalFilesDir = context.getFilesDir();
            if (internalFilesDir != null) {
                path = internalFilesDir.getPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = StringUtils.getAppendString("/data/user/0/", context.getPackageName(), "/files");
            }
        }
        String dir = getDir(path, module, biz, fileType);
        mkdirWhenNotExists(dir);
        return dir;
    }

    /**
     * 获取内部私有 Files 目录，一般用于存放需要平台统一管理的文件，(/data/user/0/packagename/files/modulename/bizname)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @return 目录路径
     */
    public static String getInternalFilesDir(Context context, String module, String biz) {
        // Same as the cache overload: NONE means no type segment.
        return getInternalFilesDir(context, module, biz, FileType.NONE);
    }

    /**
     * 获取外部私有 Cache 目录，一般用于存放需要平台统一管理的文件，(/storage/emulated/0/Android/data/packagename/cache/modulename/bizname/typename)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @param fileType 文件类型，为 null 时使用 OTHER
     * @return 目录路径
     */
    public static String getExternalCacheDir(Context context, String module, String biz, FileType fileType) {
        context = (context != null ? context : Doraemon.getContext());
        String path = null;
        if (context != null) {
            // Android returns null here when shared storage is not available, which triggers the
            // fallback below.
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                path = externalCacheDir.getPath();
            }
            if (TextUtils.isEmpty(path)) {
                // Fallback is <external root>/Android/data/<package>/cache; it is still returned
                // even if that storage is not mounted.
                path = StringUtils.getAppendString(getExternalRootDir() + "/Android/data/",
                        context.getPackageName(), "/cache");
            }
        }
        String dir = getDir(path, module, biz, fileType);
        mkdirWhenNotExists(dir);
        return dir;
    }

    /**
     * 获取外部私有 Cache 目录，一般用于存放需要平台统一管理的文件，(/storage/emulated/0/Android/data/packagename/cache/modulename/bizname)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @return 目录路径
     */
    public static String getExternalCacheDir(Context context, String module, String biz) {
        return getExternalCacheDir(context, module, biz, FileType.NONE);
    }

    /**
     * 获取外部私有 Files 目录，一般用于存放需要平台统一管理的文件，(/storage/emulated/0/Android/data/packagename/files/modulename/bizname/typename)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @param fileType 文件类型，为 null 时使用 OTHER
     * @return 目录路径
     */
    public static String getExternalFilesDir(Context context, String module, String biz, FileType fileType) {
        context = (context != null ? context : Doraemon.getContext());
        String path = null;
        if (context != null) {
            // On a null or empty result, the same hand-built pattern as the cache variant is used,
            // ending in "/files".
            File externalFilesDir = context.getExternalFilesDir("");
            if (externalFilesDir != null) {
                path = externalFilesDir.getPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = StringUtils.getAppendString(getExternalRootDir() + "/Android/data/",
                        context.getPackageName(), "/files");
            }
        }
        String dir = getDir(path, module, biz, fileType);
        mkdirWhenNotExists(dir);
        return dir;
    }

    /**
     * 获取外部私有 Files 目录，一般用于存放需要平台统一管理的文件，(/storage/emulated/0/Android/data/packagename/files/modulename/bizname)
     * @param context Android Context
     * @param module 业务模块名称，例如：video
     * @param biz 业务名称，例如：send
     * @return 目录路径
     */
    public static String getExternalFilesDir(Context context, String module, String biz) {
        return getExternalFilesDir(context, module, biz, FileType.NONE);
    }

    /**
     * Uses Environment's external storage path, or "/storage/emulated/0" when that is null or
     * empty.
     */
    private static String getExternalRootDir() {
        File file = Environment.getExternalStorageDirectory();
        String path = null;
        if (file != null) {
            path = file.getAbsolutePath();
        }
        if (TextUtils.isEmpty(path)) {
            path = "/storage/emulated/0";
        }
        return path;
    }

    /**
     * 根据DoraemonSwitch中的开关，在目标目录不存在时对目录进行自动创建操作
     * @param path 目录路径
     */
    private static void mkdirWhenNotExists(String path) {
        // Returns silently when the path is empty or the switch is off. The result of mkdirs is
        // not checked, so a caller may receive a path that does not exist yet.
        if (!TextUtils.isEmpty(path) && DoraemonSwitch.isAutomaticMkdirWhenGetPath()) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * 判断指定文件路径是否为私有目录
     * @param path 文件路径
     * @return 是否为私有目录
     */
    public static boolean isPrivateStoragePath(String path) {
        // Empty or null input is never private and never triggers pattern compilation.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The package name comes from the global context, with the shown literal used only when no
        // context is set at first use.
        if (sPrivateStoragePathPattern == null) {
            Context context = Doraemon.getContext();
            String packageName = "com.alibaba.android.rimet";
            if (context != null) {
                packageName = context.getPackageName();
            }
            sPrivateStoragePathPattern = Pattern.compile(sPrivateStoragePathRegex + packageName);
        }
        // find() with the leading ^ makes this a prefix test: "/data/user/0/<package>/files/a.jpg"
        // matches, while a path that only contains the prefix later on does not.
        return sPrivateStoragePathPattern.matcher(path).find();
    }

}
