/*
 * Each thread gets the same fixed name and inherits daemon status and priority from the creating
 * thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

// 创建后台线程的工厂类
public final class SplitCompatThreadFactory implements ThreadFactory {
    public SplitCompatThreadFactory() {}

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SplitCompatBackgroundThread");
    }

    public SplitCompatThreadFactory(int i) {}
}
