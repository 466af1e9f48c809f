/*
 * A ThreadFactory that hands each runnable to MinutesUploadServiceImpl.newQueueThread and returns
 * that thread. It holds no state, so the no-argument and int constructors build equivalent
 * instances.
 */
package unnamed;

import com.obtaren.qwnote.paas.upload.MinutesUploadServiceImpl;

import java.util.concurrent.ThreadFactory;

public final class MinutesUploadThreadFactory implements ThreadFactory {
    public MinutesUploadThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return MinutesUploadServiceImpl.newQueueThread(runnable);
    }

    public MinutesUploadThreadFactory(int unused) {
    }
}
