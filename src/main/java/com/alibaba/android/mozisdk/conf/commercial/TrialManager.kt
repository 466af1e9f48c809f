/*
 * Tracks, per function id, whether a trial is running or has ended, along with its message model
 * and session callback, and keeps one countdown timer for each running trial. startTrial replaces
 * any earlier timer and marks the trial running. The timer's finish, setTrialMessage and an ended
 * status push all pass through notifyTrialEnd, which cancels the timer and records the End state.
 * stopTrial and destroy go through removeTrial, which deletes the entry outright. destroy first
 * hands the session to each stored callback, then clears everything without notifying listeners.
 */
package com.alibaba.android.mozisdk.conf.commercial

import android.os.CountDownTimer
import com.alibaba.android.mozisdk.conf.commercial.ITrialManager.TrialSessionCallback
import com.alibaba.android.mozisdk.conf.commercial.ITrialManager.TrialStatusListener
import com.alibaba.android.mozisdk.conf.commercial.ITrialManager.TrialingState
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziTrialFunctionMessageModel
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziUserTrialFunctionStatusChangeModel
import com.alibaba.android.mozisdk.utils.TraceUtil
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the trial state of each function of a conference session, runs a countdown for every
 * trial in progress and notifies the listeners about ticks, updates and removals.
 */
class TrialManager(private val session: IConfSession): ITrialManager {

    companion object {
        private const val TAG = "TrialManager"
        const val TRIAL_STATUS_ENDED = 3
    }

    /**
     * Per function id: the current state, the message model to show, and the callback that destroy
     * hands the session to. An ended trial keeps its entry, with a null callback, until
     * removeTrial drops it.
     */
    private val trialStates = mutableMapOf<String, Triple<TrialingState, MoziTrialFunctionMessageModel?, TrialSessionCallback?>>()

    /**
     * notifyTrialEnd cancels a timer but leaves it in this map, so getRemainingTime can still read
     * the last tick value after a trial ends.
     */
    private val timers = mutableMapOf<String, TrialTimer>()

    /**
     * Copy-on-write, so a listener may add or remove listeners during a notification loop without
     * breaking it.
     */
    private val listeners = CopyOnWriteArraySet<TrialStatusListener>()

    /**
     * Version of the last status change push that ended a trial.
     */
    private var lastVersion: Long? = null

    /**
     * A repeated start is only logged; the old timer is cancelled and replaced, so at most one
     * countdown runs per function id.
     */
    override fun startTrial(functionId: String, timeLeftMs: Long, model: MoziTrialFunctionMessageModel?, callback: TrialSessionCallback?) {
        TraceUtil.logError(TAG, "onTrialStart: functionId = [${functionId}], timeLeftMs = [${timeLeftMs}]")
        val oldState = trialStates[functionId]?.first
        if(oldState == TrialingState.Trialing) {
            TraceUtil.logError(TAG, "onTrialStart: duplicated entry, now state = ${trialStates[functionId].toString()}")
        }
        var timer = timers[functionId]
        timer?.let { t: TrialTimer ->
            t.cancel()
        }

        // About once per second each tick reports onTrialStarted to the listeners again. When the
        // count runs out, the finish ends the trial through setTrialMessage with the model given
        // here.
        timer = TrialTimer(initCount = timeLeftMs, delta = 1000, tickCallback = {
            listeners.forEach {
                it.onTrialStarted(functionId)
            }
        },finishCallback = {
            setTrialMessage(functionId, model)
        })
        timer.start()
        timers[functionId] = timer
        trialStates[functionId] = Triple(TrialingState.Trialing, model, callback)
        listeners.forEach {
            it.onTrialUpdated(functionId, false)
        }
    }

    override fun getTrialMessage(functionId: String): MoziTrialFunctionMessageModel? {
        return trialStates[functionId]?.second
    }

    /**
     * A function with no entry counts as Idle; an ended trial keeps reporting End until it is
     * removed.
     */
    override fun getTrialingState(functionId: String): TrialingState {
        return trialStates[functionId]?.first ?: TrialingState.Idle
    }


    override fun addListener(listener: TrialStatusListener) {
        TraceUtil.logError(TAG, "addStatusChangeListener: [$listener]")
        listeners.add(listener)
    }

    /**
     * The callbacks must be served before the loop below deletes the entries that hold them. Ended
     * trials have null callbacks and are skipped.
     */
    override fun destroy() {
        trialStates.values.forEach { (_, _, callback) ->
            callback?.onSessionReady(session)
        }
        // Iterate over a copy, removeTrial() changes the map.
        trialStates.keys.toList().forEach { removeTrial(it, fromPush = false, notify = false) }
    }

    override fun onStatusChanged(model: MoziUserTrialFunctionStatusChangeModel) {
        if (session.confId != model.conferenceId) {
            TraceUtil.logError(TAG, "handleTrialFunctionStatusChangePush: wrong conf = [${session.confId}, ${model.conferenceId}]")
            return
        }
        if (session.hostMember.uid != model.userId) {
            TraceUtil.logError(TAG, "handleTrialFunctionStatusChangePush: wrong user = [${session.hostMember.uid}, ${model.userId}]")
            return
        }
        // Pushes with no version, or with one no newer than the last ended push, are dropped. For
        // example, once version 7 has been applied, 7 or 6 is ignored and 8 passes.
        val version = model.version
        val last = lastVersion
        if (version == null || (last != null && version <= last)) {
            TraceUtil.logError(TAG, "handleTrialFunctionStatusChangePush: too late = [${lastVersion}, ${model.version}]")
            return
        }
        val functionId = model.functionId
        if (functionId.isNullOrEmpty()) {
            TraceUtil.logError(TAG, "handleTrialFunctionStatusChangePush: empty functionId")
            return
        }
        // Only the ended status is handled.
        if (model.status != TRIAL_STATUS_ENDED) {
            return
        }
        notifyTrialEnd(functionId, model.trialFunctionMessageModel, fromPush = true)
        // This is set only after an ended push is applied, so pushes with other statuses never
        // advance the version.
        lastVersion = model.version
    }

    override fun setTrialMessage(functionId: String, model: MoziTrialFunctionMessageModel?) {
        notifyTrialEnd(functionId, model, false)
    }

    override fun removeListener(listener: TrialStatusListener) {
        TraceUtil.logError(TAG, "removeStatusChangeListener: [$listener]")
        listeners.remove(listener)
    }

    /**
     * Unlike the end path, which keeps an End entry, this drops the state entirely (back to Idle)
     * and still notifies the listeners.
     */
    override fun stopTrial(functionId: String) {
        removeTrial(functionId, fromPush = true, notify = true)
    }

    override fun getRemainingTime(functionId: String): Long? {
        val timer = timers[functionId]
        // Whole seconds from the last tick, or null before the first tick or when there is no
        // timer; 4500 ms left gives 4.
        return timer?.remainingSeconds
    }

    /**
     * This writes End even for a function whose trial never started. It also clears the callback,
     * so destroy skips this entry.
     */
    private fun notifyTrialEnd(functionId: String, msgModel: MoziTrialFunctionMessageModel?, fromPush: Boolean) {
        TraceUtil.logError(TAG, "onTrialEndInner: functionId = [${functionId}], msgModel = [${msgModel}], fromPush = [${fromPush}]")
        val timer = timers[functionId]
        timer?.let {
            timer.cancel()
        }?: TraceUtil.logError(TAG, "onTrialEnd: duplicated entry")
        trialStates[functionId] = Triple(TrialingState.End, msgModel, null)
        listeners.forEach {
            it.onTrialUpdated(functionId, fromPush)
        }
    }

    private fun removeTrial(functionId: String, fromPush: Boolean, notify: Boolean) {
        TraceUtil.logError(TAG, "removeTrial: functionId = [${functionId}], fromPush = [${fromPush}], shouldNotify = [${notify}]")
        timers[functionId]?.let { timer ->
            timer.cancel()
        }
        timers.remove(functionId)
        trialStates.remove(functionId)
        if(notify) {
            listeners.forEach {
                it.onTrialUpdated(functionId, fromPush)
            }
        }
    }


    class TrialTimer(initCount: Long, delta: Long, private val tickCallback: () -> Unit, private val finishCallback: () -> Unit): CountDownTimer(initCount, delta) {
        /**
         * Volatile because it is written on each tick and may be read by getRemainingTime from
         * another thread.
         */
        @Volatile var remainingSeconds: Long? = null

        override fun onFinish() {
            finishCallback()
        }

        override fun onTick(millisUntilFinished: Long) {
            remainingSeconds = millisUntilFinished / 1000
            tickCallback()
        }
    }
}
