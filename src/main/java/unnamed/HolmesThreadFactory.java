/*
 * Supplies threads to executors by delegating each newThread call to
 * HolmesService.newMonitorThread.
 */
package unnamed;

import com.alibaba.dingtalk.holmes.HolmesService;

import java.util.concurrent.ThreadFactory;

public final class HolmesThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return HolmesService.newMonitorThread(runnable);
    }
}
