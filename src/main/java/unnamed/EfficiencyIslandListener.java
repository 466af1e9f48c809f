/*
 * Callback contract for efficiency-island tasks with three notifications: the foreground task
 * changed, a single task was added, or a list of tasks was updated.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;

import java.util.List;

public interface EfficiencyIslandListener {
    void onForegroundTaskChanged(EfficiencyIslandForegroundTask foregroundTask);

    void onTaskAdded(EfficiencyIslandTask task);

    void onTasksUpdated(List<EfficiencyIslandTask> tasks);
}
