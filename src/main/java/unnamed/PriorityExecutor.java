/*
 * Executor that also accepts a Priority with each submitted Runnable.
 */
package unnamed;

import com.alibaba.doraemon.Priority;

import java.util.concurrent.Executor;

public interface PriorityExecutor extends Executor {
    void execute(Runnable command, Priority priority);
}
