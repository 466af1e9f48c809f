/*
 * ThreadFactory that passes each Runnable to DingerFileUploadQueue.newDaemonThread and returns
 * whatever thread that static method builds.
 */
package unnamed;

import com.obtaren.qwnote.dinger.file.DingerFileUploadQueue;

import java.util.concurrent.ThreadFactory;

public final class UploadThreadFactory implements ThreadFactory {
    public UploadThreadFactory() {}

    @Override
    public final Thread newThread(Runnable r) {
        return DingerFileUploadQueue.newDaemonThread(r);
    }

    public UploadThreadFactory(int i) {}
}
