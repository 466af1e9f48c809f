/*
 * Runs a LaunchTask given a non-null LaunchContext and LifecycleListener5.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.startup.LaunchContext;

public interface LaunchTask2 {
    void run(@NonNull LaunchContext context, @NonNull LaunchTask task, @NonNull LifecycleListener5 listener);
}
