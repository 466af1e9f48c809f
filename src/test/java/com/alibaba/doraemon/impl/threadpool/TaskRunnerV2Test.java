/*
 * Drives TaskRunnerV2 through its group calls: pause, resume, per-group concurrency, and
 * cancelling a single task or a whole group. The callables block on latches, so each test decides
 * when its tasks end. The runner's processor handles requests apart from the caller. Tests
 * therefore call drain(), which queues a task into a paused "barrier" group and waits until that
 * task is counted as waiting; at that point every earlier request has been handled. Each test
 * counts down its release latch last so that the blocked pool threads can finish.
 */
package com.alibaba.doraemon.impl.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.doraemon.utils.CPUUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Groups of the task runner the app uses: waiting tasks start once a slot is free, and a cancel keeps the caller's flag. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerV2Test {

    /**
     * The callable blocks until release reaches zero; drain() passes a latch of zero, so its
     * callable returns at once.
     */
    private static Callable<Object> waitFor(final CountDownLatch release) {
        return new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                release.await();
                return null;
            }
        };
    }

    /** Returns once the runner's processor has handled every request sent before this call. */
    private static void drain(TaskRunnerV2 runner) throws InterruptedException {
        // Pausing the group first keeps the barrier task waiting rather than started, so its
        // arrival shows in groupWaitingSize and marks the point the processor has reached.
        runner.pauseGroup("barrier");
        runner.runTask("barrier", waitFor(new CountDownLatch(0)), null, "barrier", null);
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for at most 5 s; if the processor never gets there, the assertion
        // below fails with a size of 0 instead of hanging.
        while (runner.groupWaitingSize("barrier") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, runner.groupWaitingSize("barrier"));
    }

    @Test
    public void resumingAPausedGroupStartsEveryWaitingTaskThatFits() throws Exception {
        TaskRunnerV2 runner = new TaskRunnerV2();
        CountDownLatch release = new CountDownLatch(1);
        runner.pauseGroup("resume");
        for (int i = 0; i < 3; i++) {
            runner.runTask("task" + i, waitFor(release), null, "resume", null);
        }
        runner.resumeGroup("resume");
        // The test expects the group's default limit to admit all three tasks, so once the drain
        // is done none may still be waiting.
        drain(runner);

        assertEquals(0, runner.groupWaitingSize("resume"));
        release.countDown();
    }

    @Test
    public void cancellingAQueuedTaskOfAFullGroupStartsTheNextWaitingOne() throws Exception {
        TaskRunnerV2 runner = new TaskRunnerV2();
        CountDownLatch release = new CountDownLatch(1);
        // Every pool thread is kept busy, so the group's running task is submitted but not started.
        int busy = 3 * Math.max(CPUUtil.getNumCores(), 2);
        // busy is three times the core count, with a floor of 2 cores: 4 cores give 12 blocking
        // tasks with no group, and 1 core gives 6.
        for (int i = 0; i < busy; i++) {
            runner.runTask("busy" + i, waitFor(release), null, null, null);
        }
        runner.setGroupConcurrents("one", 1);
        Callable<Object> first = waitFor(release);
        runner.runTask("first", first, null, "one", null);
        runner.runTask("second", waitFor(release), null, "one", null);
        // first holds the group's single slot without having started, so cancelling it must free
        // that slot and let second leave the waiting list.
        runner.cancelTask(first, false);
        drain(runner);

        assertEquals(0, runner.groupWaitingSize("one"));
        release.countDown();
    }

    @Test
    public void cancellingAGroupWithoutInterruptLetsItsRunningTaskFinish() throws Exception {
        TaskRunnerV2 runner = new TaskRunnerV2();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean interrupted = new AtomicBoolean();
        runner.runTask("running", new Callable<Object>() {
            @Override
            public Object call() {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    interrupted.set(true);
                } finally {
                    done.countDown();
                }
                return null;
            }
        }, null, "cancel", null);
        assertTrue(started.await(5, TimeUnit.SECONDS));

        // The false argument asks the runner not to interrupt; the running task is still blocked
        // on release here.
        runner.cancelGroup("cancel", false);
        // The processor handles requests in order, so this task runs after the group's cancel.
        final CountDownLatch cancelled = new CountDownLatch(1);
        runner.runTask("after", new Callable<Object>() {
            @Override
            public Object call() {
                cancelled.countDown();
                return null;
            }
        }, null, null, null);
        assertTrue(cancelled.await(5, TimeUnit.SECONDS));
        release.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // interrupted is set only in the catch block, so false shows that cancelling the group
        // left the running thread uninterrupted.
        assertFalse(interrupted.get());
    }
}
