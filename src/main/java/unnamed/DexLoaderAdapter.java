/*
 * Patches a class loader by delegating to ClassLoaderPatches, supplying a fixed element factory,
 * the "zip" string and an optimization checker. Element injection is passed straight through.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class DexLoaderAdapter implements ClassLoaderPatcher {

    @Override
    public boolean patchLoader(ClassLoader loader, File file, File secondFile, boolean enabled)
    {
        return ClassLoaderPatches.patchLoader(loader, file, secondFile, enabled, new DexElementFactory(0), "zip", new DexOptimizedChecker(0));
    }

    @Override
    public void injectElements(ClassLoader loader, Set elements)
    {
        ClassLoaderPatches.injectElements(loader, elements);
    }
}
