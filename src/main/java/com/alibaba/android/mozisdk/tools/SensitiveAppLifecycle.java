/*
 * Keeps a per-session file holding the app's latest foreground or background transition, stored
 * under the key app_state as "pause_" or "resume_" plus the activity's simple class name. attach
 * registers activity callbacks, whose writes go through a single-thread scheduled executor, so
 * file writes run one at a time off the calling thread. detach unregisters the callbacks,
 * schedules deletion of the file and shuts the executor down. readAppState reads the file
 * statically by id and returns "" when it is absent.
 */
package com.alibaba.android.mozisdk.tools;

import android.app.Activity;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.IOUtil;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.SessionComponent;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 应用前后台切换状态的记录
 */
public class SensitiveAppLifecycle extends SessionComponent {

    public static final String TAG = "SensitiveAppLifecycle";

    public static final String APP_STATE_KEY = "app_state";
    public static final String RESUME_PREFIX = "resume_";
    public static final String PAUSE_PREFIX = "pause_";

    /**
     * Debounces transitions: only a pause while not paused and only a resume after a pause are
     * written, so a resume before any pause is ignored.
     */
    public boolean isPaused;
    public File stateFile;
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @Nullable
    public static SensitiveAppLifecycle getInstance(IConfSession session) {
        if (session == null) {
            return null;
        }
        return SessionComponent.getComponent(session, SensitiveAppLifecycle.class);
    }

    /**
     * One file per id under the log root's sensitive_app_states directory; writeState uses the
     * session id as that id.
     */
    public static String buildStatePath(String conversationId) {
        return LogSystem.getInstance(
                ConfEngine.InstanceHolder.getInstance().getContext()
        ).getLogRootDir2().getAbsolutePath() + "/sensitive_app_states/" + conversationId;
    }

    public static String readAppState(String conversationId) {
        String path = buildStatePath(conversationId);
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        return JsonUtil.optStringFrom(IOUtil.readFile(file), APP_STATE_KEY);
    }

    @Override
    public void attach(@NonNull IConfSession session) {
        super.attach(session);
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (monitor != null) {
            monitor.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public void detach() {
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (monitor != null) {
            monitor.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Scheduled before shutdown: a ScheduledThreadPoolExecutor by default still runs
        // already-delayed tasks after shutdown, so queued writes finish first and the file is
        // removed afterwards. If nothing was ever written, stateFile is null and nothing is
        // deleted.
        schedule(new Runnable() {
            @Override
            public void run() {
                if (stateFile != null) {
                    FileUtils.deleteDir(stateFile);
                }
            }
        }, 200, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }

    /**
     * Drops the task once shut down; a rejection that races with shutdown is caught and logged
     * instead of thrown.
     */
    public final void postTask(Runnable task) {
        if (executor.isShutdown()) {
            return;
        }
        try {
            executor.execute(task);
        } catch (Throwable t) {
            DDLog.errorWithStack(TAG, "execute failed " + t.getMessage(), t);
        }
    }

    /**
     * @return null if the executor has been shutdown
     */
    public final ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit timeUnit) {
        if (executor.isShutdown()) {
            return null;
        }
        try {
            return executor.schedule(task, delay, timeUnit);
        } catch (Throwable t) {
            DDLog.errorWithStack(TAG, "schedule failed " + t.getMessage(), t);
            return null;
        }
    }

    public void onAppPaused(Activity activity) {
        // A finishing activity's pause is not treated as the app leaving the foreground.
        if (activity == null || activity.isFinishing() || isPaused) {
            return;
        }
        isPaused = true;
        writeState(PAUSE_PREFIX + activity.getClass().getSimpleName());
    }

    public void onAppResumed(Activity activity) {
        // Example: after "pause_MainActivity", resuming MainActivity writes "resume_MainActivity"
        // and clears isPaused; a second resume writes nothing.
        if (!isPaused || activity == null) {
            return;
        }
        isPaused = false;
        writeState(RESUME_PREFIX + activity.getClass().getSimpleName());
    }

    public final void writeState(final String state) {
        postTask(new Runnable() {
            @Override
            public void run() {
                // stateFile is created lazily on the executor thread, and its parent directory is
                // made on the first write.
                if (stateFile == null) {
                    stateFile = new File(buildStatePath(session.getSessionId()));
                }
                File dir = stateFile.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Writes a one-key JSON object that readAppState reads back through the same
                // APP_STATE_KEY.
                IOUtil.writeMapped(stateFile, JsonUtil.pairToJson(APP_STATE_KEY, state));
            }
        });
    }

    public ActivityLifecycleCallbacksCompatAdapter lifecycleCallbacks
            = new ActivityLifecycleCallbacksCompatAdapter() {
        @Override
        public void onActivityPaused(Activity activity) {
            onAppPaused(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onAppResumed(activity);
        }
    };
}
