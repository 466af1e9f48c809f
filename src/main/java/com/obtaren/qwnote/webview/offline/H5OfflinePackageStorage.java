/*
 * Lays out an on-disk tree under one root directory: an index file and its backup at the root, a
 * packages folder with one folder per package id and one subfolder per version, and a staging
 * folder of randomly named work folders. prepareDirectories creates the root, packages and staging
 * folders, stopping at the first one that cannot be made. deleteUnreferenced keeps only the
 * version folders whose canonical path is in a given set, drops package folders left empty, and
 * empties staging. isSafePackageId tests whether an id is short and drawn from a limited character
 * set.
 */
package com.obtaren.qwnote.webview.offline;

import com.obtaren.qwnote.webview.utils.QNWebViewTrace;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

import kotlin.io.FilesKt;
import kotlin.text.Regex;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nH5OfflinePackageStorage.kt\nKotlin\n*S Kotlin\n*F\n+ 1 H5OfflinePackageStorage.kt\ncom/obtaren/qwnote/webview/offline/H5OfflinePackageStorage\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,117:1\n1611#2:118\n1855#2:119\n1856#2:121\n1612#2:122\n1#3:120\n13579#4:123\n13579#4,2:124\n13580#4:126\n13579#4,2:127\n*S KotlinDebug\n*F\n+ 1 H5OfflinePackageStorage.kt\ncom/obtaren/qwnote/webview/offline/H5OfflinePackageStorage\n*L\n49#1:118\n49#1:119\n49#1:121\n49#1:122\n49#1:120\n51#1:123\n52#1:124,2\n51#1:126\n65#1:127,2\n*E\n")
public final class H5OfflinePackageStorage {
    @NonNull
    private final File rootDirectory;
    @Deprecated
    @NonNull
    public static final String INDEX_FILE_NAME = "index.json";
    @Deprecated
    @NonNull
    public static final String INDEX_BACKUP_FILE_NAME = "index.json.bak";
    @Deprecated
    @NonNull
    public static final String PACKAGES_DIR_NAME = "packages";
    @Deprecated
    @NonNull
    public static final String STAGING_DIR_NAME = "staging";
    @Deprecated
    public static final int MAX_PACKAGE_ID_LENGTH = 64;
    @Deprecated
    @NonNull
    public static final String TAG = "H5OfflinePackage";
    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * Used for a whole-string match: letters, digits, dot, underscore and hyphen, at least one
     * character. Because dots are allowed, "." and ".." have to be rejected separately.
     */
    @NonNull
    private static final Regex PACKAGE_ID_PATTERN = new Regex("[A-Za-z0-9._-]+");

    public H5OfflinePackageStorage(@NonNull
    File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    @NonNull
    public final File indexFile() {
        return new File(rootDirectory, INDEX_FILE_NAME);
    }

    @NonNull
    public final File indexBackupFile() {
        return new File(rootDirectory, INDEX_BACKUP_FILE_NAME);
    }

    @NonNull
    public final File packageDirectory(@NonNull
    String packageId, @NonNull
    String version) {
        // Result is packages/packageId/version under the root; the path is only joined, not
        // created or checked.
        return new File(new File(packagesDirectory(), packageId), version);
    }

    @Nullable
    public final File createStagingDirectory() {
        // A random UUID name keeps staging folders from colliding, and mkdirs also creates a
        // missing staging parent. Null comes back when mkdirs fails, including when the folder
        // already exists.
        File directory = new File(stagingDirectory(), UUID.randomUUID().toString());
        if (directory.mkdirs()) {
            return directory;
        }
        return null;
    }

    /**
     * 兜底清理：收集传入的引用目录，删除 packages 下全部未引用目录和整个 staging 目录，返回删除数量。
     */
    public final int deleteUnreferenced(@NonNull
    Collection<? extends File> referencedDirectories) {
        // Paths are compared in canonical form so that relative paths, symlinks or dot segments
        // naming the same folder still match; inputs whose path cannot be resolved are left out of
        // the set.
        HashSet<String> referencedPaths = new HashSet<>();
        for (File directory : referencedDirectories) {
            String path = canonicalPathOrNull(directory);
            if (path != null) {
                referencedPaths.add(path);
            }
        }
        int deletedCount = 0;
        // listFiles returns null when packages is missing or unreadable, so the sweep is skipped
        // instead of throwing.
        File[] packageDirs = packagesDirectory().listFiles();
        if (packageDirs != null) {
            for (File packageDir : packageDirs) {
                File[] versionDirs = packageDir.listFiles();
                if (versionDirs != null) {
                    for (File versionDir : versionDirs) {
                        String path = canonicalPathOrNull(versionDir);
                        // A version folder whose canonical path cannot be resolved counts as
                        // unreferenced and is deleted. Only successful recursive deletes are
                        // counted, e.g. three stale versions with one failed delete adds 2.
                        if ((path == null || !referencedPaths.contains(path)) && FilesKt.deleteRecursively(versionDir)) {
                            deletedCount++;
                        }
                    }
                }
                // 版本目录全部清理后移除空的包目录
                File[] remaining = packageDir.listFiles();
                // Only a package folder with no entries left is removed, and that removal is not
                // added to the returned count.
                if (remaining != null && remaining.length == 0) {
                    packageDir.delete();
                }
            }
        }
        // Every entry under staging is deleted regardless of the referenced set, each successful
        // delete adding one; the staging folder itself stays.
        File[] stagingDirs = stagingDirectory().listFiles();
        if (stagingDirs != null) {
            for (File stagingDir : stagingDirs) {
                if (FilesKt.deleteRecursively(stagingDir)) {
                    deletedCount++;
                }
            }
        }
        return deletedCount;
    }

    private final String canonicalPathOrNull(File file) {
        try {
            // On failure only the file name is logged and null is returned, which
            // deleteUnreferenced treats as an unmatched path.
            return file.getCanonicalPath();
        } catch (IOException e) {
            QNWebViewTrace.w(TAG,
                    "failed to resolve canonical path name=" + file.getName() + " error=" + e.getMessage());
            return null;
        }
    }

    /**
     * 确认包 id 足够短、只能落在单层 packages 目录下，提前拦截明显非法的输入。
     */
    public final boolean isSafePackageId(@NonNull
    String packageId) {
        // Examples: "app.v2" passes; "a/b" fails the pattern; a 65-character id fails the length
        // check; ".." matches the pattern but is rejected explicitly.
        return packageId.length() > 0 && packageId.length() <= MAX_PACKAGE_ID_LENGTH && !packageId.equals(".")
                && !packageId.equals("..") && PACKAGE_ID_PATTERN.matches(packageId);
    }

    private final File packagesDirectory() {
        return new File(rootDirectory, PACKAGES_DIR_NAME);
    }

    private final File stagingDirectory() {
        return new File(rootDirectory, STAGING_DIR_NAME);
    }

    private final boolean ensureDirectory(File directory) {
        // An existing directory counts as success untouched; if the path is a regular file, mkdirs
        // fails and false is returned after the warning.
        if (directory.isDirectory()) {
            return true;
        }
        if (directory.mkdirs()) {
            return true;
        }
        QNWebViewTrace.w(TAG, "failed to create directory name=" + directory.getName());
        return false;
    }

    /**
     * 初始化所有必要的离线目录。
     */
    public final boolean prepareDirectories() {
        // Short-circuits in order: if the root cannot be made, packages and staging are not
        // attempted.
        return ensureDirectory(rootDirectory) && ensureDirectory(packagesDirectory())
                && ensureDirectory(stagingDirectory());
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }

        @NonNull
        public final Regex getPACKAGE_ID_PATTERN() {
            return H5OfflinePackageStorage.PACKAGE_ID_PATTERN;
        }
    }
}
