/*
 * Adds native library folders to a class loader's path list by reflection, and hands APK patching
 * to DexPathListUtils. injectNativePaths appends the new parent folders of the given files to
 * nativeLibraryDirectories, then builds path elements for the same folders and appends them to
 * nativeLibraryPathElements. Each write happens under the ClassLoaderLock monitor. The
 * ClassLoaderPatcher overrides only forward to these static methods.
 */
package unnamed;

import com.google.android.play.core.splitinstall.internal.zzbh;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** native 类加载补丁 */
public final class NativePathPatcher implements ClassLoaderPatcher {
    public static void injectNativePaths(ClassLoader classLoader, Set<File> nativePaths, PathElementMaker elementMaker) {
        if (!nativePaths.isEmpty()) {
            HashSet<File> nativePathsFolders = new HashSet<>();
            for (File nativeFile : nativePaths) {
                // Folders, not files, are added; two libraries in one folder add that folder once.
                nativePathsFolders.add(nativeFile.getParentFile());
            }

            Object dexPathList = DexPathListUtils.getPathList(classLoader);
            FieldAccessor nativeLibDirAccessor = ReflectUtils.accessField(dexPathList, "nativeLibraryDirectories", List.class);
            synchronized(ClassLoaderLock.class) {
                // A copy is edited and written back whole, so the loader's list object is
                // replaced, not mutated.
                List<File> nativeLibraryDirectories = new ArrayList<>((Collection<File>) nativeLibDirAccessor.getValue());
                // Keeps only the folders the loader lacks; only these get path elements below.
                nativePathsFolders.removeAll(nativeLibraryDirectories);
                nativeLibraryDirectories.addAll(nativePathsFolders);
                nativeLibDirAccessor.setValue(nativeLibraryDirectories);
            }

            ArrayList<IOException> suppressedExceptions = new ArrayList<>();
            Object[] newNativePathElements = elementMaker.makePathElements(dexPathList, new ArrayList<>(nativePathsFolders), (File)null, suppressedExceptions);
            // Any IOException from the maker aborts before the elements change; each is attached
            // to the thrown zzbh as suppressed where reflection allows.
            if (!suppressedExceptions.isEmpty()) {
                zzbh e = new zzbh("Error in makePathElements");
                for (IOException suppressed : suppressedExceptions) {
                    try {
                        Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(e, suppressed);
                    } catch (Exception ignored) {
                    }
                }

                throw e;
            }

            synchronized(ClassLoaderLock.class) {
                new ArrayFieldAccessor(dexPathList, ReflectUtils.findField(dexPathList, "nativeLibraryPathElements"), Object.class)
                        .addAll(Arrays.asList(newNativePathElements));
            }

        }
    }

    public static boolean patchZip(ClassLoader classLoader, File sourceApk, File optimizedDirectory, boolean reinject, String str) {
        return DexPathListUtils.patch(classLoader, sourceApk, optimizedDirectory, reinject, new DexElementMaker(0), "zip", new DexOptimizedChecker(0));
    }

    @Override
    public final void injectElements(ClassLoader classLoader, Set set) {
        injectNativePaths(classLoader, set, new NativeElementMaker(0));
    }

    @Override
    public final boolean patchLoader(ClassLoader classLoader, File sourceApk, File optimizedDirectory, boolean reinject) {
        return patchZip(classLoader, sourceApk, optimizedDirectory, reinject, "zip");
    }
}
