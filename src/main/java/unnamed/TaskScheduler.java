/*
 * Keeps at most one pending task per integer id and calls its listener back if the task is still
 * pending when its delay runs out. Scheduling sends a delayed empty message whose what field is
 * the task id. The message handler then removes the task and posts onTimeout to a second handler.
 * A new task with the same id replaces the pending one only when its priority is equal or higher,
 * and the old task's listener is told through onReplaced. removeTask cancels a pending task only
 * when the tag matches.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

/**
 * 按 id 排队、超时回调的任务调度器
 */
public class TaskScheduler {


    public static final int TYPE_WAITING = 1;
    public static final int TYPE_EXPIRED = 2;
    public static final int TYPE_ACTIVE = 1;

    /**
     * 30 * 1000 ms gives a 30-second timeout when schedule is used.
     */
    public static final long DEFAULT_DELAY_MS = 30 * 1000L;

    public static TaskScheduler instance;    //单例
    public Handler messageHandler;
    public Handler callbackHandler;

    /**
     * Pending tasks keyed by id. An entry lasts from scheduling until timeout, replacement or
     * removeTask.
     */
    public SparseArray<Task2> tasks;

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }


    public TaskScheduler() {
        tasks = new SparseArray<>();
        // new Handler(callback) binds to the looper of the thread that builds the singleton, so
        // timeout messages are handled on that thread.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final Task2 task = tasks.get(msg.what);
                if (task != null) {
                    // Dropping the entry before the callback runs frees the id for a new task, and
                    // removeTask can no longer cancel this one.
                    tasks.remove(msg.what);
                    if (callbackHandler == null) {
                        // Created lazily by the first caller that needs it, which binds it to that
                        // thread's looper.
                        callbackHandler = new Handler();
                    }

                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (task.getListener() != null) {
                                task.getListener().onTimeout(task);
                            }
                        }
                    });

                }
                return true;
            }
        });
    }

    /**
     * Uses the same rule as scheduleWithDelay. For example, with priority 3 pending, priority 3 or
     * 5 may replace it but priority 2 may not. An empty id always may.
     */
    public boolean canReplace(int position, int priority) {
        Task2 task = tasks.get(position);
        if (task == null || task.getPriority() <= priority) {
            return true;
        }
        return false;
    }

    public Task2 getTask(int position) {
        return tasks.get(position);
    }

    public void removeTask(String tag, int position) {
        // A null or empty tag never removes anything. On a match, the entry and its pending
        // timeout message are dropped together.
        if (!TextUtils.isEmpty(tag)) {
            Task2 task = tasks.get(position);
            if (task != null) {
                if (tag.equals(task.getTag())) {
                    messageHandler.removeMessages(position);
                    tasks.remove(position);
                }
            }
        }
    }

    public boolean schedule(final Task2 task) {
        return scheduleWithDelay(task, DEFAULT_DELAY_MS);
    }

    public boolean scheduleWithDelay(final Task2 task, long delay) {
        if (task == null) {
            return false;
        }
        final Task2 existing = tasks.get(task.getId());
        if (existing == null) {
            tasks.put(task.getId(), task);
            messageHandler.sendEmptyMessageDelayed(task.getId(), delay);
            return true;
        } else if (existing.getPriority() <= task.getPriority()) {
            // The old timeout message must be cancelled. Otherwise it would fire later, find the
            // new task under the same id and time it out early.
            messageHandler.removeMessages(task.getId());
            tasks.remove(task.getId());
            if (callbackHandler == null) {
                callbackHandler = new Handler();
            }

            // onReplaced runs later on the callback handler and receives the new task, not the one
            // being replaced.
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (existing.getListener() != null) {
                        existing.getListener().onReplaced(task);
                    }
                }
            });

            tasks.put(task.getId(), task);
            messageHandler.sendEmptyMessageDelayed(task.getId(), delay);
            return true;
        }
        // A lower-priority task is rejected, and the pending task keeps its original timeout.
        return false;
    }

    public static class Task2 {


        public String tag;
        public int id;
        public int priority;
        public TaskListener listener;

        public Task2(String tag, int id, int priority, TaskListener listener) {
            this.tag = tag;
            this.id = id;
            this.priority = priority;
            this.listener = listener;
        }

        public TaskListener getListener() {
            return listener;
        }

        public String getTag() {
            return tag;
        }

        public int getPriority() {
            return priority;
        }

        public int getId() {
            return id;
        }

    }

    public interface TaskListener {
        void onTimeout(Task2 timeoutTask);
        void onReplaced(Task2 replaceTask);
    }

}
