/*
 * Creates executor threads by passing each Runnable to
 * HttpDingerOtaPackageDownloader.createThread, for pools that need that thread setup.
 */
package unnamed;

import com.obtaren.qwnote.dinger.ota.HttpDingerOtaPackageDownloader;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory that delegates thread creation to {@link HttpDingerOtaPackageDownloader}.
 */
public final class DownloadThreadFactory implements ThreadFactory {
    public DownloadThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable target) {
        return HttpDingerOtaPackageDownloader.createThread(target);
    }

    /**
     * The int argument is ignored, so this builds the same factory as the no-argument constructor.
     */
    public DownloadThreadFactory(int i) {
    }
}
