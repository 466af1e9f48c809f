/*
 * Runs tasks on a named group of the shared THREAD artifact. The constructor registers the group
 * and its concurrency. Each execute sets the artifact's group, priority and launch type again
 * before starting the task.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.threadpool.ThreadLaunchFriendlyType;
import com.alibaba.doraemon.threadpool.Thread;

public class TaskThreadGroup implements PriorityExecutor {
    public static final String DEFAULT_GROUP = "wk_thread_group";
    public String groupName = "wk_thread_group";
    public ThreadLaunchFriendlyType launchType;

    public TaskThreadGroup(int concurRents) {
        this(null, concurRents);
    }

    public TaskThreadGroup(String name, int concurRents) {
        this.launchType = ThreadLaunchFriendlyType.APPLICATION_FRIENDLY;
        // A null or empty name keeps the default group name.
        if (!TextUtils.isEmpty(name)) {
            this.groupName = name;
        }
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(this.groupName);
        thread.setGroupConcurrents(concurRents);
    }

    public TaskThreadGroup(String name, int concurRents, ThreadLaunchFriendlyType type) {
        this(name, concurRents);
        // Set after the delegated constructor runs, so it overrides the APPLICATION_FRIENDLY
        // default.
        this.launchType = type;
    }

	@Override
	public void execute(Runnable task, Priority priority) {
		if (task == null) {
			return;
		} else {
			Thread thread = (Thread)Doraemon.getArtifact("THREAD");
			thread.addThread2Group(this.groupName);
			if (priority == null) {
				// A null priority falls back to HIGH, while the one-argument execute passes
				// IMMEDIATE.
				thread.setPriority(Priority.HIGH);
			} else {
				thread.setPriority(priority);
			}

			thread.setLaunchFriendlyType(this.launchType);
			thread.start(task);
		}
	}

	@Override
	public void execute(Runnable task) {
		this.execute(task, Priority.IMMEDIATE);
	}
}
