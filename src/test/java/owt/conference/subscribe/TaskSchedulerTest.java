/*
 * Builds a scheduler whose executor runs each job on the calling thread. Every task start
 * therefore happens inside enqueue or notifySuccess, and the order can be checked without waiting.
 * Each task from task() only appends its name to started when it starts, and carries the given
 * priority.
 */
package owt.conference.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    private final List<String> started = new ArrayList<>();

    private Task task(final String name, final int priority) {
        return new Task() {
            @Override
            public int getPriority() {
                return priority;
            }

            @Override
            public void doStart() {
                started.add(name);
            }

            @Override
            public void doCancel() {
            }
        };
    }

    @Test
    public void tasksRunOneAtATimeByPriorityAndCancelledOnesNeverStart() {
        // Runnable::run executes the scheduler's work right on the test thread.
        TaskScheduler scheduler = new TaskScheduler(Runnable::run, 1, 2);
        Task first = task("first", 0);
        Task low = task("low", 1);
        Task high = task("high", 5);
        Task dropped = task("dropped", 9);
        scheduler.enqueue(first);
        scheduler.enqueue(low);
        scheduler.enqueue(high);
        scheduler.enqueue(dropped);
        // dropped has the highest priority, 9, but is cancelled while still waiting, so it must
        // never start.
        scheduler.cancelWaitingTasks(t -> t == dropped);

        // first went into an idle scheduler, so it started at enqueue while the others waited.
        assertSame(first, scheduler.findRunningTask(t -> true));
        // Trace: first finishing starts high (priority 5) ahead of low (1), and high finishing
        // starts low, giving first, high, low.
        first.notifySuccess();
        high.notifySuccess();
        low.notifySuccess();

        assertEquals(List.of("first", "high", "low"), started);
        assertTrue(dropped.isCancelled());
        assertTrue(scheduler.runningTasks.isEmpty());
    }
}
