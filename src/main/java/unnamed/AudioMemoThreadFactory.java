/*
 * ThreadFactory that hands every thread request to RpcAudioMemoService.newCacheThread and returns
 * the thread it creates.
 */
package unnamed;

import com.obtaren.qwnote.dinger.audiomemo.RpcAudioMemoService;

import java.util.concurrent.ThreadFactory;

public final class AudioMemoThreadFactory implements ThreadFactory {

    public AudioMemoThreadFactory() {
    }

    public AudioMemoThreadFactory(int unused) {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return RpcAudioMemoService.newCacheThread(runnable);
    }
}
