/*
 * Implements ClassLoaderPatcher by delegating each instance method to a static helper. Element
 * injection goes to SplitClassLoaderInstaller with a new PathElementsFactory. Loader patching goes
 * to ClassLoaderPathPatcher with the field name "path", a LoaderTargetProvider and a
 * PatchFieldHandler, and its boolean result is returned unchanged.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class ClassLoaderPatcherImpl implements ClassLoaderPatcher {
    public ClassLoaderPatcherImpl() {
    }

    public static void doInjectElements(ClassLoader classLoader, Set scannedFiles) {
        SplitClassLoaderInstaller.injectElements(classLoader,
                scannedFiles,
                new PathElementsFactory(0)
        );
    }

    public static boolean doPatchLoader(ClassLoader classLoader, File tmpFileDir, File unZipApkDir, boolean clearTmp) {
        final String fieldName = "path";
        return ClassLoaderPathPatcher.patch(
                classLoader,
                tmpFileDir,
                unZipApkDir,
                clearTmp,
                new LoaderTargetProvider(0),
                fieldName,
                new PatchFieldHandler(0)
        );
    }

    @Override
    public void injectElements(ClassLoader classLoader, Set scannedFiles) {
        doInjectElements(classLoader, scannedFiles);
    }

    @Override
    public boolean patchLoader(ClassLoader classLoader, File tmpFileDir, File unZipApkDir, boolean clearTmp) {
        return doPatchLoader(classLoader, tmpFileDir, unZipApkDir, clearTmp);
    }

    /**
     * Behaves like the no-argument constructor; the int is ignored.
     */
    public ClassLoaderPatcherImpl(int i) {
    }
}
