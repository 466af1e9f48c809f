/*
 * Lazily creates one shared executor provider on first request and returns that same instance
 * afterwards; the provider in turn creates scheduled executors.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.ScheduledExecutorService;

// 已弃用的执行器提供者：用于提供 ScheduledExecutorService 实例的单例容器
@Deprecated
@ElementMarker
public class ExecutorHolder2 {

    // 静态字段：缓存执行器提供者实例
    public static ExecutorProvider instance;

    // 废弃方法：获取或创建单例执行器提供者
    @Deprecated
    @ElementMarker
    @NonNull
    public static synchronized ExecutorProvider getInstance() {
        // The method is synchronized, so concurrent first calls cannot create two providers; the
        // public field itself can still be read or replaced outside this lock.
        ExecutorProvider provider = instance;
        if (provider == null) {
            provider = new DefaultExecutorProvider(0);
            instance = provider;
        }

        return provider;
    }

    public interface ExecutorProvider {

        @Deprecated
        @ElementMarker
        @NonNull
        ScheduledExecutorService newExecutor();
    }
}
