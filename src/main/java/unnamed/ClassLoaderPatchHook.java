/*
 * Implements ClassLoaderPatcher by forwarding both calls, arguments unchanged, to the static
 * methods of ClassLoaderPatches, so it holds no state of its own.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class ClassLoaderPatchHook implements ClassLoaderPatcher {
    public ClassLoaderPatchHook() {
    }

    @Override
    public final void injectElements(ClassLoader classLoader, Set files) {
        ClassLoaderPatches.injectElements(classLoader, files);
    }

    @Override
    public final boolean patchLoader(ClassLoader classLoader, File file, File file1, boolean debuggable) {
        return ClassLoaderPatches.patchLoader(classLoader, file, file1, debuggable);
    }

    /**
     * The int argument is ignored; this behaves like the no-argument constructor.
     */
    public ClassLoaderPatchHook(int i) {
    }
}
