/*
 * Contract for time-limited trials of conference functions, each keyed by a function id.
 * Implementations start and stop trials, report each function's TrialingState and remaining time,
 * store a per-function trial message, and accept status-change models through onStatusChanged.
 * Registered TrialStatusListeners are told when a trial starts and when its enabled flag changes.
 */
package com.alibaba.android.mozisdk.conf.commercial;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziTrialFunctionMessageModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziUserTrialFunctionStatusChangeModel;

import unnamed.CallbackMethod;
import android.annotation.NonNull;
import android.annotation.Nullable;

public interface ITrialManager {

    /**
     * Handed to startTrial and given a non-null conference session through onSessionReady.
     */
    interface TrialSessionCallback {
        void onSessionReady(@NonNull IConfSession iConfSession);
    }

    /**
     * Each function id is in one of these three states. getTrialingState is declared non-null, so
     * Idle is the value for a function with no trial.
     */
    public enum TrialingState {
        Idle,
        Trialing,
        End
    }

    void addListener(@NonNull TrialStatusListener trialStatusListener);

    void destroy();

    @Nullable
    Long getRemainingTime(@NonNull String functionId);

    @Nullable
    MoziTrialFunctionMessageModel getTrialMessage(@NonNull String functionId);

    @NonNull
    TrialingState getTrialingState(@NonNull String functionId);

    void onStatusChanged(@NonNull MoziUserTrialFunctionStatusChangeModel moziUserTrialFunctionStatusChangeModel);

    void removeListener(@NonNull TrialStatusListener trialStatusListener);

    void setTrialMessage(@NonNull String functionId, @Nullable MoziTrialFunctionMessageModel moziTrialFunctionMessageModel);

    /**
     * time, the message and the callback travel together. Both the message and the callback may be
     * null.
     */
    void startTrial(@NonNull String functionId, long time, @Nullable MoziTrialFunctionMessageModel moziTrialFunctionMessageModel, @Nullable TrialSessionCallback trialSessionCallback);

    void stopTrial(@NonNull String functionId);

    public interface TrialStatusListener {
        @CallbackMethod
        void onTrialStarted(@NonNull String functionId);

        @CallbackMethod
        void onTrialUpdated(@NonNull String functionId, boolean enabled);
    }
}
