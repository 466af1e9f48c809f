/*
 * ClassLoaderPatcher that delegates its work. patchLoader passes its arguments, fresh
 * PathListCallback and NativePathCallback objects, and the string "path" to LoaderPatching.patch.
 * injectElements forwards to ElementInjector.inject.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class PathListPatcher implements ClassLoaderPatcher {
    public PathListPatcher() {}

    @java.lang.Override
    public final boolean patchLoader(ClassLoader classLoader, File directoryToSet,
            File customNativeLibraryDirectory, boolean cannotLoadCustomNativeLibrary) {
        return LoaderPatching.patch(classLoader, directoryToSet, customNativeLibraryDirectory,
                cannotLoadCustomNativeLibrary, new PathListCallback(0), "path", new NativePathCallback(0));
    }

    @java.lang.Override
    public final void injectElements(ClassLoader classLoader, Set inlineClassDirectoryPaths) {
        ElementInjector.inject(classLoader, inlineClassDirectoryPaths);
    }

    /**
     * Behaves like the no-argument constructor; the int is ignored.
     */
    public PathListPatcher(int marker) {}
}
