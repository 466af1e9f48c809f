/*
 * Singleton scheduler that runs audio memo work on one shared single-threaded
 * ScheduledExecutorService, so queued and delayed commands never run concurrently with each other.
 * execute queues a command to run as soon as possible; schedule runs it after a delay in
 * milliseconds.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import com.obtaren.qwnote.dinger.audiomemo.NuiAudioMemoThreadFactory;

@SourceDebugExtension("SMAP\nAudioMemoCreateCoordinator.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoCreateCoordinator.kt\ncom/obtaren/qwnote/dinger/audiomemo/DefaultAudioMemoTaskScheduler\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,478:1\n1#2:479\n*E\n")
public final class DefaultAudioMemoTaskScheduler implements AudioMemoTaskScheduler {

    @NonNull
    public static final DefaultAudioMemoTaskScheduler INSTANCE = new DefaultAudioMemoTaskScheduler();
    /**
     * Static and single-threaded: every user of INSTANCE shares this executor, and its tasks run
     * one at a time.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new NuiAudioMemoThreadFactory(0));
    @NonNull
    private static final String THREAD_NAME = "audio-memo-create";

    private DefaultAudioMemoTaskScheduler() {}

    @Override
    public void execute(@NonNull Runnable command) {
        DefaultAudioMemoTaskScheduler.executor.execute(command);
    }

    @Override
    public void schedule(long delayMs, @NonNull Runnable command) {
        // Negative delays are clamped to zero, so schedule(-50, r) runs r as soon as the thread is
        // free, just like execute.
        DefaultAudioMemoTaskScheduler.executor.schedule(command, (delayMs < 0L ? 0L : delayMs), TimeUnit.MILLISECONDS);
    }

    // Creates the daemon worker thread for the executor.
    public static Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "audio-memo-create");
        // A daemon thread does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    }
}
