/*
 * Queue that accepts PlatformTasks now or after a delay; each call returns a boolean.
 */
package unnamed;

import com.dingtalk.nest.thread_pool.PlatformTask;

public interface PlatformTaskQueue {
    boolean addTask(PlatformTask task);

    boolean addTaskWithDelay(PlatformTask task, long delay);
}
