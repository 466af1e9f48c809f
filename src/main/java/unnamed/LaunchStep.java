package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.LaunchProject;

import java.util.List;

/**
 * 定义了启动框架中具体的一个启动步骤的实现
 *
 */
public interface LaunchStep {

    /**
     * 根据传入的任务列表，生成启动任务执行器
     * @param project     任务所属的启动项目
     * @param context     当前启动步骤的上下文
     * @param launchTasks 需要启动的任务列表
     * @return 生成的启动任务执行器
     */
    TaskExecutor createTask(@NonNull LaunchProject project, LaunchContext context, List<LaunchTask> launchTasks);
}
