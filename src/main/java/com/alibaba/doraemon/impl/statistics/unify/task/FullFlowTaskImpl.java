/*
 * Tracks one business flow, keyed by a biz type and a unique key, as a series of named sub-steps
 * and commits it once as a success or failure record. The constructor starts the model and posts a
 * timeout runnable through FullFlowStatisticsManager. Each new step closes the previous one,
 * samples the network and background state, and re-arms that timeout. end() commits success and
 * error() commits failure, except for the timeout code, which is only logged. Both then clear the
 * model and ask the manager to reset the flow.
 */
package com.alibaba.doraemon.impl.statistics.unify.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.UnifyStatistics;
import com.alibaba.doraemon.utils.Preconditions;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class FullFlowTaskImpl implements FullFlowTask {
    private static final String TAG = "FullFlowTaskImpl";
    private static final String ERROR_CODE_TIMEOUT = "90000";
    /**
     * Sticky flags: this class never sets them back to false, so the record shows whether either
     * event happened at any point in the flow.
     */
    private boolean mHasBeenBackground;
    private boolean mHasNetChanged;
    private FullFlowUnifyStatisticsModel mFullFlowUnifyStatisticsModel = new FullFlowUnifyStatisticsModel();
    private String mCurrentStepName;
    /**
     * Pending timeout callback posted to the manager; it is null once it has fired or been
     * removed, which makes a later removal a no-op.
     */
    private Runnable mTimeOutRunnable;
    /**
     * Default is 5 * 60 * 1000 = 300,000 ms; setTimeout replaces it and restarts the countdown
     * from the moment it is called.
     */
    private long mTimeout = 5 * 60 * 1000L; // 5分钟
    private UnifyStatistics mFullFlowUnifyStatistics;
    @NonNull
    private final String mUnique;
    private final String mBizType;
    /**
     * Network type at construction, used as the baseline that checkNetwork compares later samples
     * against.
     */
    private final int mFirstNetType;

    /**
     * @param path    路径
     * @param things  事项
     * @param unique  链路唯一标示
     */
    public FullFlowTaskImpl(@Nullable String subType, @Nullable String path, @NonNull String things, @NonNull String unique, int networkType) {
        // Only the biz type and the unique key must be non-empty; subType and path may be null and
        // are passed straight to the statistics lookup.
        Preconditions.checkArgument(!TextUtils.isEmpty(things) && !TextUtils.isEmpty(unique), "bizType, subType or path is empty");
        mBizType = things;
        mUnique = unique;
        mFirstNetType = networkType;
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        mFullFlowUnifyStatistics = statistics.getFullFlowUnifyStatistics(subType, path);
        mFullFlowUnifyStatisticsModel.bizType = things;
        // An empty or missing switch value for this biz type falls back to "1.0" before the model
        // is started.
        String version = DoraemonSwitch.fullFlowDefaultVersion(things);
        if (TextUtils.isEmpty(version)) version = "1.0";
        mFullFlowUnifyStatisticsModel.startStatistics(things, version);
        mFullFlowUnifyStatisticsModel.attachUniqueKey(unique);
        // The countdown starts here with the current mTimeout, so it is already running before any
        // step or setTimeout call.
        initTimeOutTask();
    }

    @Override
    public void startStep(String subType) {
        // Repeating the current step only refreshes its time and returns, without resampling the
        // flags or restarting the timeout. A different step first closes the previous one with
        // "Y". Example: the sequence A, A, B closes A once, when B starts.
        if (!TextUtils.isEmpty(mCurrentStepName)) {
            if (mCurrentStepName.equals(subType)) {
                mFullFlowUnifyStatisticsModel.updateSubFlowCurTime(mCurrentStepName);
                // 相同step连续调用
                return;
            }
            // 关闭上一个subStep
            mFullFlowUnifyStatisticsModel.endSubFlow(mCurrentStepName, "Y");
        }
        mFullFlowUnifyStatisticsModel.startSubFlow(subType);
        mCurrentStepName = subType;
        checkNetwork();
        checkBackground();
        // 每次启动新的Step的时候都需要重置超时时间（可视为该过程依然在正常执行）
        updateTimeoutTask();
    }

    @Override
    public void end() {
        // Commit must come before reset, because reset clears the model that commitSuccess reads.
        commitSuccess();
        reset();
    }

    @Override
    public void error(String errorCode, String errorMessage) {
        // The timeout code skips the commit, so a timed-out flow produces no record. It logs a
        // warning only when the running mode is 1 and WARN logging is enabled, and the model is
        // still reset.
        if (ERROR_CODE_TIMEOUT.equals(errorCode)) {
            if (1 == Doraemon.getRunningMode() && Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, DDStringBuilderProxy.getDDStringBuilder().append("unique = ").append(mUnique).append(", timeOut").toString());
            }
        } else {
            commitFailed(errorCode, errorMessage);
        }
        reset();
    }

    @Override
    public void error(StepNames.CustomError error) {
        if (error == null) return;
        // A custom error carries no message, and a null error is ignored entirely, so it does not
        // reset the flow.
        error(error.getErrorCode(), null);
    }

    @Override
    public FullFlowUnifyStatisticsModel getFullFlowUnifyStatisticsModel() {
        return mFullFlowUnifyStatisticsModel;
    }


    @Override
    public void setTimeout(long ms) {
        mTimeout = ms;
        updateTimeoutTask();
    }

    @Override
    public void reset() {
        // Clears the model and releases the flow in the manager by biz type and unique key; it
        // does not clear the current step name or the sticky flags.
        mFullFlowUnifyStatisticsModel.clear();
        FullFlowStatisticsManager.getInstance().reset(mBizType, mUnique);
    }

    private void checkNetwork() {
        if (!mHasNetChanged) {
            int curNetType = getNetworkType();
            // Example: the first type is 1. A step sampled on type 2 sets the flag, and a later
            // step back on type 1 still reports "1".
            mHasNetChanged = mFirstNetType != curNetType;
        }
        mFullFlowUnifyStatisticsModel.networkChange = mHasNetChanged ? "1" : "0";
    }

    private void checkBackground() {
        if (!mHasBeenBackground) {
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            // If the lifecycle artifact is missing, the flag keeps its current value.
            if (lifecycleMonitor != null) mHasBeenBackground = lifecycleMonitor.isBackground();
        }
        mFullFlowUnifyStatisticsModel.background = mHasBeenBackground ? "1" : "0";
    }

    private void commitFailed(String errorCode, String errorMessage) {
        doHandleLastState();
        if (mFullFlowUnifyStatistics != null) {
            // The failed record is tagged with whichever step was running when the error arrived.
            mFullFlowUnifyStatistics.commit(mFullFlowUnifyStatisticsModel.generalFailedModel(mCurrentStepName, errorCode, errorMessage));
        }
    }

    private void commitSuccess() {
        // 关闭最后的子步骤
        if (!TextUtils.isEmpty(mCurrentStepName)) mFullFlowUnifyStatisticsModel.endSubFlow(mCurrentStepName, "Y");
        doHandleLastState();
        if (mFullFlowUnifyStatistics != null) {
            mFullFlowUnifyStatistics.commit(mFullFlowUnifyStatisticsModel.generalSuccessModel());
        }
    }

    private void doHandleLastState() {
        // Removing the pending timeout before committing stops it from firing, and reporting a
        // second outcome, after the flow has already been reported.
        if (mTimeOutRunnable != null) {
            FullFlowStatisticsManager.getInstance().removeCallback(mTimeOutRunnable);
            mTimeOutRunnable = null;
        }
        checkNetwork();
        checkBackground();
    }

    private int getNetworkType() {
        return FullFlowStatisticsManager.getInstance().getNetworkType();
    }

    private void initTimeOutTask() {
        mTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                // Clears the field before reporting so a later removal does nothing; error() then
                // logs and resets without committing.
                mTimeOutRunnable = null;
                error(ERROR_CODE_TIMEOUT, null);
            }
        };
        FullFlowStatisticsManager.getInstance().postRunnable(mTimeOutRunnable, mTimeout);
    }

    private void removeTimeoutTask() {
        if (mTimeOutRunnable == null) return;
        FullFlowStatisticsManager.getInstance().removeCallback(mTimeOutRunnable);
        mTimeOutRunnable = null;
    }

    private void updateTimeoutTask() {
        // Removing first keeps at most one timeout callback posted for this task, and the new one
        // counts mTimeout from now.
        removeTimeoutTask();
        initTimeOutTask();
    }

    @Override
    public void setStartTime(long startTime) {
        mFullFlowUnifyStatisticsModel.attachStartTime(startTime);
    }
}
