package com.alibaba.android.mozisdk.conf.commercial;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziTrialFunctionMessageModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziUserTrialFunctionStatusChangeModel;

import unnamed.CallbackMethod;
import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * Tracks trials per functionId and notifies listeners of their state.
 */
public interface ITrialManager {

    interface TrialSessionCallback {
        void onSessionReady(@NonNull3 IConfSession iConfSession);
    }

    /**
     * Lifecycle of a single function's trial.
     */
    public enum TrialingState {
        Idle,
        Trialing,
        End
    }

    void addListener(@NonNull3 TrialStatusListener trialStatusListener);

    void destroy();

    /**
     * Null when the function has no remaining time to report.
     */
    @Nullable2
    Long getRemainingTime(@NonNull3 String functionId);

    @Nullable2
    MoziTrialFunctionMessageModel getTrialMessage(@NonNull3 String functionId);

    @NonNull3
    TrialingState getTrialingState(@NonNull3 String functionId);

    void onStatusChanged(@NonNull3 MoziUserTrialFunctionStatusChangeModel moziUserTrialFunctionStatusChangeModel);

    void removeListener(@NonNull3 TrialStatusListener trialStatusListener);

    void setTrialMessage(@NonNull3 String functionId, @Nullable2 MoziTrialFunctionMessageModel moziTrialFunctionMessageModel);

    /**
     * The message and the session callback are both optional.
     */
    void startTrial(@NonNull3 String functionId, long time, @Nullable2 MoziTrialFunctionMessageModel moziTrialFunctionMessageModel, @Nullable2 TrialSessionCallback trialSessionCallback);

    void stopTrial(@NonNull3 String functionId);

    /**
     * Receives trial start and per-function enabled updates.
     */
    public interface TrialStatusListener {
        @CallbackMethod
        void onTrialStarted(@NonNull3 String functionId);

        @CallbackMethod
        void onTrialUpdated(@NonNull3 String functionId, boolean enabled);
    }
}
