/*
 * Runs one Play Core split-install request for a list of modules as a timed task that finishes at
 * most once. doWork requests every module still in pendingModules; an accepted session moves those
 * modules into moduleSessionIds and its id into activeSessionIds. The state listener removes
 * modules as their session reports status 5 and signals success when none remain. Some start
 * failures lead to a single search for sessions already running for the same modules, or to a
 * deferred install when the app is in the background. notifySuccess and notifyFailed share the
 * finished flag and drop the listener, so later callbacks cannot report again.
 */
package com.alibaba.android.dingtalkbase.dynamicbundle;

import static com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtils.traceLog;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtils.DynamicBundleErrorCode;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BaseTask;
import com.google.android.play.core.splitcompat.SplitCompat;
import unnamed.MainHandler;
import android.annotation.NonNull;
import unnamed.ServiceLocator3;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class DynamicBundleInstallTask extends BaseTask {

    public static final String TASK_TAG = "DynamicBundleInstallTask";

    /**
     * Two minutes (2 × 60 × 1000 = 120000 ms); the field is static, so a change applies to every
     * instance.
     */
    public static long timeoutMillis = 2 * 60 * 1000;


    @NonNull
    public SplitInstallManager splitInstallManager;

    public SplitInstallStateUpdatedListener splitListener = null;

    /**
     * Set by whichever of notifySuccess or notifyFailed runs first; once it is true, both return
     * immediately.
     */
    public boolean finished = false;

    /**
     * Modules not yet tied to a session. The list is filled from the payload, cleared when
     * startInstall accepts the modules, and pruned when a session already running for them is
     * found.
     */
    public List<String> pendingModules = new ArrayList<>();
    /**
     * Maps each module name to the session installing it. removeSessionId empties it as sessions
     * finish, and the task succeeds once both this map and pendingModules are empty.
     */
    public Map<String, Integer> moduleSessionIds = new HashMap<>();
    /**
     * The sessions this task follows; the listener ignores updates for any other id, and ids are
     * only ever added here.
     */
    public List<Integer> activeSessionIds = new ArrayList<>();
    /**
     * The failure listener allows only one search for running sessions; after that search, doWork
     * marks its log line as a retry.
     */
    public int retryCount = 0;

    /**
     * Only a DynamicBundleInstallData payload seeds pendingModules; any other payload leaves it
     * empty, so doWork fails with "data invalid".
     */
    public DynamicBundleInstallTask(final String key, final Object payload) {
        super(key, payload);
        if (payload instanceof DynamicBundleInstallData) {
            List<String> list = ((DynamicBundleInstallData) getPayload()).bundleNameList;
            if (!CollectionUtils.isEmpty(list)) {
                pendingModules.addAll(list);
            }
        }

        splitInstallManager = SplitInstallManagerFactory.create(
            ServiceLocator3.getInstance().getApplication().getApplicationContext());
    }

    @Override
    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public void notifyFailed(Object payload, String errorCode, String errorMsg) {
        if (finished) {
            return;
        }
        finished = true;
        unregisterStateListener();
        super.notifyFailed(getPayload(), errorCode, errorMsg);
    }

    @Override
    public void notifySuccess(Object payload) {
        if (finished) {
            return;
        }
        finished = true;
        unregisterStateListener();
        super.notifySuccess(payload);
    }

    @Override
    public void doWork() {
        // The module string is captured before the request, so every log line from this attempt
        // names the modules it asked for, even after pendingModules is cleared.
        final String modules = DynamicBundleUtils.listToString(pendingModules);
        traceLog(modules, " start install task" + (retryCount > 0 ? "(retry)" : ""));
        SplitInstallRequest request = buildSplitInstallRequest();
        if (request == null) {
            traceLog(modules, " sessionIds=", DynamicBundleUtils.listToString(activeSessionIds),
                ", install failed: data invalid");
            notifyFailure("", "data invalid");
            return;
        }

        // Registered before startInstall is called; on a retry the listener already set is kept.
        registerStateListener();

        splitInstallManager.startInstall(request)
            .addOnSuccessListener(new OnSuccessListener<Integer>() {
                @Override
                public void onSuccess(Integer sessionId) {
                    touch();

                    sessionId = ConvertVoUtil.convertInteger(sessionId);
                    // A session id is added only once, even if several attempts return the same
                    // id.
                    if (!activeSessionIds.contains(sessionId)) {
                        traceLog(modules, " add sessionId(", String.valueOf(sessionId),
                            ") in install pending");
                        activeSessionIds.add(sessionId);
                    }

                    // Every non-empty pending module is mapped to this session, then the pending
                    // list is emptied so that removeSessionId can reach success.
                    for (String moduleName : pendingModules) {
                        if (TextUtils.isEmpty(moduleName)) {
                            continue;
                        }
                        moduleSessionIds.put(moduleName, sessionId);
                    }
                    pendingModules.clear();

                    traceLog(modules, " sessionIds=",
                        DynamicBundleUtils.listToString(activeSessionIds),
                        ", install pending");
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // An exception that is not a SplitInstallException keeps code 0, which takes
                    // the default branch and fails the task.
                    int errorCode = 0;
                    if (exception instanceof SplitInstallException) {
                        errorCode = ((SplitInstallException) exception).getErrorCode();
                    }

                    traceLog(modules,
                        " sessionIds=", DynamicBundleUtils.listToString(activeSessionIds),
                        ", install failed: errorCode=",
                        errorCode + ", errorMsg=" + exception.getMessage());
                    switch (errorCode) {
                        case -8:
                        case -1:
                            // look for sessions already running for these modules, once
                            if (retryCount < 1) {
                                // retryCount becomes 1 here, so a second failure with code -8 or
                                // -1 falls through to notifyFailure.
                                retryCount++;
                                checkActiveDownloads(modules, errorCode, exception.getMessage());
                                return;
                            }
                            break;
                        case -7:
                            // in background: fall back to a deferred install
                            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact(
                                "LIFECYCLE");
                            // The deferred install is tried only when the lifecycle monitor exists
                            // and reports the app in the background; otherwise code -7 fails the
                            // task like any other code.
                            if (lifecycleMonitor != null && lifecycleMonitor.isBackground()) {
                                startDeferredInstall();
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    notifyFailure(String.valueOf(errorCode), exception.getMessage());
                }
            });

    }


    /**
     * Returns null when nothing is pending. Empty names are skipped, so a list holding only empty
     * names still builds a request with no modules.
     */
    public final SplitInstallRequest buildSplitInstallRequest() {
        if (pendingModules == null || pendingModules.size() <= 0) {
            return null;
        }
        SplitInstallRequest.Builder builder = SplitInstallRequest.newBuilder();
        for (String moduleName : pendingModules) {
            if (TextUtils.isEmpty(moduleName)) {
                continue;
            }
            builder.addModule(moduleName);
        }
        return builder.build();
    }

    public final void checkActiveDownloads(final String modules,
                                           final int errorCode, final String errorMsg) {
        traceLog(modules, " sessionIds=", DynamicBundleUtils.listToString(activeSessionIds),
            ", checkForActiveDownloadsAndRetry");
        // If the query fails, the task fails with the start error, not the query's error. Only
        // sessions with status 2 are adopted. Example: pending [a, b] and session 7 covering [a]
        // give moduleSessionIds {a=7}, activeSessionIds containing 7 and pending [b], and doWork
        // then requests only b. If nothing remains pending, the task waits for the listener to
        // report on the adopted sessions.
        splitInstallManager.getSessionStates().addOnCompleteListener(task -> {
            touch();

            boolean success = task.isSuccessful();
            traceLog(modules, " sessionIds=",
                DynamicBundleUtils.listToString(activeSessionIds),
                success ? ", task success" : ", task not success");
            if (!success) {
                notifyFailure(String.valueOf(errorCode), errorMsg);
                return;
            }
            List<SplitInstallSessionState> sessionStates = task.getResult();
            for (SplitInstallSessionState state : sessionStates) {
                if (state.status() != 2) {
                    continue;
                }
                List<String> moduleNames = state.moduleNames();
                if (CollectionUtils.isEmpty(moduleNames)) {
                    continue;
                }
                int sessionId = state.sessionId();
                for (String moduleName : moduleNames) {
                    if (!pendingModules.contains(moduleName)) {
                        continue;
                    }
                    if (!activeSessionIds.contains(sessionId)) {
                        traceLog(moduleName, " add sessionId(", String.valueOf(sessionId),
                            ") in active sessions checking");
                        activeSessionIds.add(sessionId);
                    }
                    moduleSessionIds.put(moduleName, sessionId);
                    // Removing from pendingModules does not disturb the loop, which walks the
                    // session's moduleNames rather than pendingModules.
                    pendingModules.remove(moduleName);
                }
            }
            if (pendingModules.size() > 0) {
                doWork();
            }
        });
    }

    public final void startDeferredInstall() {
        String threadName = StringUtils.concat2(TASK_TAG, "_", getKey());
        // The deferred request runs on a new thread named from TASK_TAG, an underscore and the
        // task key.
        AndTools.newThread(threadName).start(new Runnable() {
            @Override
            public void run() {
                touch();

                final String modules = DynamicBundleUtils.listToString(pendingModules);
                traceLog(modules, " sessionIds=",
                    DynamicBundleUtils.listToString(activeSessionIds),
                    ", start deferred install in background");
                splitInstallManager.deferredInstall(pendingModules)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            touch();

                            traceLog(modules, " deferredInstall pending");
                            // Even when the deferred request is accepted, the task ends as a
                            // failure with DEFERRED_INSTALL_ERROR, because the modules are only
                            // queued, not installed.
                            notifyFailure(DynamicBundleErrorCode.DEFERRED_INSTALL_ERROR,
                                "deferred install in background");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            traceLog(modules, " sessionIds=",
                                DynamicBundleUtils.listToString(activeSessionIds),
                                ", deferredInstall failed: ", exception.getMessage());

                            int errorCode = 0;
                            if (exception instanceof SplitInstallException) {
                                errorCode = ((SplitInstallException) exception).getErrorCode();
                            }
                            notifyFailure(String.valueOf(errorCode), exception.getMessage());
                        }
                    });
            }
        });
    }

    /**
     * Shorthand that always passes the task's own payload.
     */
    public final void notifyFailure(String errorCode, String errorMsg) {
        notifyFailed(getPayload(), errorCode, errorMsg);
    }

    /**
     * Drops every module mapped to the finished session, then succeeds if no module is left.
     * Example: {a=7, b=7, c=9} becomes {c=9} after session 7, with no success yet; after session 9
     * the map is empty and, with nothing pending, notifySuccess runs.
     */
    public final void removeSessionId(int sessionId) {
        Iterator<Map.Entry<String, Integer>> iterator = moduleSessionIds.entrySet()
            .iterator();
        while (iterator.hasNext()) {
            int value = ConvertVoUtil.convertInteger(iterator.next().getValue());
            if (value == sessionId) {
                iterator.remove();
            }
        }
        if (moduleSessionIds.size() <= 0 && pendingModules.size() <= 0) {
            notifySuccess(getPayload());
        }
    }


    public final void registerStateListener() {
        if (splitListener != null) {
            return;
        }

        splitListener = new SplitInstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(final SplitInstallSessionState state) {
                    // A null state maps to id 0 only for the log line; the method returns right
                    // after it.
                    final int currentSessionId = state == null ? 0 : state.sessionId();
                    traceLog("onStateUpdate#currentSessionId=", String.valueOf(currentSessionId),
                        ", sessionIds=", DynamicBundleUtils.listToString(activeSessionIds),
                        ", status=", state == null ? "null" : String.valueOf(state.status()));
                    // Updates from sessions started elsewhere are ignored because their id is not
                    // in activeSessionIds.
                    if (state == null || !activeSessionIds.contains(currentSessionId)) {
                        return;
                    }

                    touch();

                    switch (state.status()) {
                        case 8:
                            // user confirmation is needed, shown on the foreground activity
                            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact(
                                "LIFECYCLE");
                            // The confirmation dialog is started only when an activity is in the
                            // foreground; otherwise nothing is done for this update.
                            if (lifecycleMonitor != null && !lifecycleMonitor.isBackground()) {
                                final Activity activity = lifecycleMonitor.getForegroundTopActivity();
                                if (activity != null) {
                                    final int sid = currentSessionId;
                                    // The dialog is started through the main handler with request
                                    // code 0; any throw is only logged, and the task keeps
                                    // waiting.
                                    MainHandler.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                splitInstallManager.startConfirmationDialogForResult(state, activity, 0);
                                            } catch (Throwable e) {
                                                traceLog("startConfirmationDialogForResult failed, sessionId=",
                                                    String.valueOf(sid));
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case 5:
                            // installed
                            traceLog(DynamicBundleUtils.listToString(state.moduleNames()), " sessionId=",
                                String.valueOf(currentSessionId),
                                ", install success");

                            // removeSessionId may report success before SplitCompat.install runs
                            // for the last session.
                            removeSessionId(currentSessionId);
                            SplitCompat.install(
                                ServiceLocator3.getInstance().getApplication()
                                    .getApplicationContext());
                            break;
                        case 6:
                            // failed
                            int errorCode = state.errorCode();
                            // The session's own error code becomes the task's failure code.
                            notifyFailure(String.valueOf(errorCode), "unknown error");
                            break;
                        case 7:
                            // canceled
                            notifyFailure(DynamicBundleErrorCode.CANCELED_ERROR,
                                "task is canceled");
                            break;
                        default:
                            break;
                    }
                }
            };
        splitInstallManager.registerListener(splitListener);
    }

    /**
     * Clearing the field lets a later registerStateListener register a new listener.
     */
    public final void unregisterStateListener() {
        if (splitListener == null) {
            return;
        }
        splitInstallManager.unregisterListener(splitListener);
        splitListener = null;
    }
}
