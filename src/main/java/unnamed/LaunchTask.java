package unnamed;

import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;

import java.util.List;

/**
 * One task of a launch project (LaunchProject keeps them by name; AbsLaunchTask is its base):
 * what it is called, where and when it may run, and what must run before it.
 */
public interface LaunchTask {

    String getName();

    /** Whether it runs on the main thread (LaunchSummary records it). */
    boolean isMainThread();

    boolean isAsync();

    LoginStatus getLoginStatus();

    List<ProcessType> getDependencies();

    List<String> getDependencyNames();

    List<ProcessType> getSubTasks();

    /** The launch modes it runs in; null for all. */
    List<LaunchMode> getLaunchModes();
}
