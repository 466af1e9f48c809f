/*
 * A ThreadFactory that hands each runnable to H5OfflinePackageManager.createThread and returns
 * that thread. It holds no state, so the no-argument and int constructors build equivalent
 * instances.
 */
package unnamed;

import com.obtaren.qwnote.webview.offline.H5OfflinePackageManager;

import java.util.concurrent.ThreadFactory;

public final class OfflinePackageThreadFactory implements ThreadFactory {
    public OfflinePackageThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return H5OfflinePackageManager.createThread(runnable);
    }

    public OfflinePackageThreadFactory(int unused) {
    }
}
