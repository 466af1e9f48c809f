package unnamed;

import java.io.File;

public final class DexOptimizedChecker implements OptimizedPathChecker {
    public DexOptimizedChecker() {
    }

    /**
     * True only if the path returned by the static optimizedPathFor on obj's class exists; that
     * result is cast to String.
     */
    @Override // unnamed.OptimizedPathChecker
    public final boolean isOptimized(Object obj, File file, File file2) {
        // Ask the loader object reflectively for the optimized path of the given files
        return FileChecks.exists((String) ReflectUtils.invokeStatic(obj.getClass(), "optimizedPathFor", String.class, File.class, file, File.class, file2));
    }

    public DexOptimizedChecker(int i) {
    }
}
