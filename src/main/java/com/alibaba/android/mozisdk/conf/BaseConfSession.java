/*
 * Keeps the shared state of one conference session: the current ConfState with the
 * elapsed-realtime moment each state was last entered, the end cause, listener lists, string and
 * double stats, and a queue of tasks held back until the session is ready. switchState is the
 * central transition: it records the entry time, tells the audio processor about Calling and
 * Running, arms or cancels the calling and incoming timeouts on the ThreadExecutor handler, and
 * only then notifies state listeners. runOnSessionThread queues work until setReady runs it in
 * submission order under the same lock. destroy marks the session and cancels both timeout tasks.
 */
package com.alibaba.android.mozisdk.conf;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.alibaba.android.mozisdk.ConfEngine.InstanceHolder;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.framework.extension.LocalExtension;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TimeUtil;
import com.alibaba.doraemon.Doraemon;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.log.OwtLog;

import unnamed.ConfAudioProcessor;
import unnamed.MeetingGroupService;
import unnamed.MeetingType;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Visitor2;

/**
 * Abstract base for a conference session. It holds the state machine, the listener lists, the
 * stats maps and a task queue that waits for the session to be ready. Subclasses supply
 * onCreateResult and onReset.
 */
public abstract class BaseConfSession implements IConfSession {

    public static final String TAG = "BaseConfSession";

    /**
     * Never null after construction, because a missing config is replaced by a fresh
     * SessionConfig.
     */
    public SessionConfig config;
    /**
     * Filters consulted by isBlocked; copy-on-write lets iteration run over a snapshot while
     * filters are added or removed.
     */
    public List<SessionFilter> checkers = new CopyOnWriteArrayList<>();
    public MeetingGroupService sessionHandle;
    public ConfAudioProcessor mediaController;
    /**
     * Set only by destroy and returned by isConnected3.
     */
    public boolean destroyed;
    /**
     * Written by setAudioMuted and returned by isTerminated.
     */
    public boolean foreground;
    /**
     * Read and written only while holding the pendingTasks lock, so a task is either queued or
     * run, never both.
     */
    public boolean ready;
    /**
     * Filled lazily with a random UUID by getInviteCode when still null.
     */
    public String confId;

    /**
     * Copy-on-write lists let a listener add or remove itself during notification without a
     * ConcurrentModificationException.
     */
    public List<StateChangeListener> stateListeners = new CopyOnWriteArrayList<>(new LinkedList<StateChangeListener>());
    public List<AudioListener> audioListeners = new CopyOnWriteArrayList<>(new LinkedList<AudioListener>());
    public List<ConfInfoObserver> callbackListeners = new CopyOnWriteArrayList<>(new LinkedList<ConfInfoObserver>());
    public List<ConfInfoListener> confInfoListeners = new CopyOnWriteArrayList<>();
    public List<SessionEventListener> eventListeners = new CopyOnWriteArrayList<>(new LinkedList<SessionEventListener>());
    /**
     * Doubles as the lock object for runOnSessionThread and setReady.
     */
    public List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    public ConfState state = ConfState.Init;
    /**
     * setCause only expects this to change away from Unknown (or null) once.
     */
    public ConfCause cause = ConfCause.Unknown;
    public LocalExtension localExtension = new LocalExtension();
    public ValueExtension valueExtension = new ValueExtension();

    /**
     * Keyed by ConfState name, valued in SystemClock.elapsedRealtime milliseconds; re-entering a
     * state overwrites its earlier time.
     */
    public Map<String, Long> stateTimes = new ConcurrentHashMap<>();
    /**
     * Both timeouts are 60 000 ms.
     */
    public static final long CALLING_TIMEOUT_MS = 60 * 1000;
    public static final long INCOMING_TIMEOUT_MS = 60 * 1000;
    public boolean callEach = false;
    public Map<String, String> stringStats = new ConcurrentHashMap<>();
    public Map<String, Double> doubleStats = new ConcurrentHashMap<>();
    public CoreEventCenter eventCenter = new CoreEventCenter();
    public MoziMediaStatus mediaStatus = new MoziMediaStatus();

    /**
     * Fixed once in the constructor; decides whether the tracker is touched before or after state
     * listeners run.
     */
    public boolean grayEnabled = false;

    public BaseConfSession(@Nullable SessionConfig conf) {
        // The check reports a null config, but construction still goes on with the default below.
        RuntimeCheck.checkCondition(conf != null, "ConfSession config is null");
        if (conf == null) {
            conf = new SessionConfig();
        }
        this.config = conf;
        // The flag is static, so the most recently built session sets it for every session.
        RuntimeCheck.grayCheckEnabled = config.getProperty(SessionConfig.GrayKey.RUNTIME_CHECK_STRICT);
        mediaController = new ConfAudioProcessor(InstanceHolder.getInstance().getContext(), this);
        // A Doraemon running mode equal to 1 turns debug logging on for both OwtLog and DDLog; any
        // other mode turns it off.
        boolean isDebugEnabled = Doraemon.getRunningMode() == 1;
        OwtLog.setOptCofLog(isDebugEnabled);
        DDLog.setDebugEnabled(isDebugEnabled);

        grayEnabled = GrayUtil.isFixConfStateChangeReportTimelineEnabled(this);
    }

    @Override
    public boolean isConnected3() {
        return destroyed;
    }

    @Override
    public boolean isInConference() {
        return false;
    }

    @Override
    public ConfState getState() {
        return state;
    }

    @Override
    public final ConfCause getConfCause() {
        return cause;
    }

    @Override
    public boolean isTerminated() {
        return foreground;
    }

    @Override
    public boolean isCallEach() {
        return callEach;
    }

    @NonNull
    @Override
    public SessionConfig getSessionConfig() {
        return config;
    }

    @Override
    public void changeAudioType(AudioType newType, ConfMember.StateCause cause) {
        notifyAudioTypeChanged(newType, cause);
    }

    /**
     * Compares by identity against each argument; a null array gives false. For example with state
     * Running, isInState(Incoming, Running) returns true.
     */
    public boolean isInState(ConfState... states) {
        if (states == null) {
            return false;
        }
        for (ConfState state : states) {
            if (this.state == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 for a null or never-entered state; otherwise the milliseconds since that state
     * was last entered, even if the session has since left it. Entered at 10 000 and now 70 500
     * gives 60 500.
     */
    @Override
    public long getStateDuration(ConfState state) {
        if (state == null || !stateTimes.containsKey(state.name())) {
            return -1;
        }
        return SystemClock.elapsedRealtime() - stateTimes.get(state.name());
    }

    /**
     * Strictly more than 60 000 ms counts; a session never Incoming gets -1 and so false.
     */
    public boolean isIncomingTimeout() {
        return getStateDuration(ConfState.Incoming) > INCOMING_TIMEOUT_MS;
    }

    public final void recordStateTime(String state) {
        stateTimes.put(state, SystemClock.elapsedRealtime());
    }

    @Override
    public void setRecording(boolean isRecording) {
        DDLog.error(TAG, StringUtil.concat("conf ", getConfId(), ", setCallEach=", String.valueOf(isRecording)));
        callEach = isRecording;
    }

    public CoreEventCenter getEventCenter() {
        return eventCenter;
    }

    @Override
    public void addCoreListener(CoreEventListener listener) {
        eventCenter.addListener(listener);
    }

    @Override
    public void removeCoreListener(CoreEventListener listener) {
        eventCenter.removeListener(listener);
    }

    /**
     * The assignment happens even when the check fails; the check only reports overwriting one
     * non-Unknown cause with a different one.
     */
    public void setCause(ConfCause cause) {
        RuntimeCheck.checkCondition(this.cause == null || this.cause == ConfCause.Unknown
                || this.cause == cause, "setCause has been set to " + this.cause);
        this.cause = cause;
    }

    @Override
    public boolean requestMic(boolean on) {
        return false;
    }

    @Override
    public void destroy() {
        destroyed = true;
        // The timeout tasks are removed after the audio processor is torn down, so neither can
        // fire on a destroyed session.
        mediaController.destroy();
        // Both the incoming and the calling timeouts are cancelled here.
        ThreadExecutor.getHandler().removeCallbacks(incomingTimeoutTask);
        ThreadExecutor.getHandler().removeCallbacks(callingTimeoutTask);
    }

    public void notifyStateChanged(ConfState oldState, ConfState newState) {
        // the tracker is touched before or after notifying, depending on the gray switch
        if (grayEnabled) {
            ConfTracker.getInstance();
        }

        // Iterating a copy means a listener removed during this loop still receives the current
        // change.
        @SuppressWarnings("all") List<StateChangeListener> list = new LinkedList<>(stateListeners);
        for (StateChangeListener l : list) {
            if (l != null) {
                l.onStateChanged(oldState, newState);
            }
        }

        if (!grayEnabled) {
            ConfTracker.getInstance();
        }
    }

    @Override
    public void addStateListener(StateChangeListener listener) {
        // Duplicates are detected with equals, so the same listener is never called twice per
        // change.
        if (listener == null || stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(StateChangeListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    @Override
    public void addEventListener(SessionEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(SessionEventListener listener) {
        if (listener != null) {
            eventListeners.remove(listener);
        }
    }

    public void notifyEvent(Event event) {
        for (SessionEventListener l : eventListeners) {
            if (l != null) {
                l.onEvent(event);
            }
        }
    }

    public MeetingGroupService getSessionHandle() {
        return sessionHandle;
    }

    /**
     * When ready, the task runs synchronously on the caller's thread while the lock is held;
     * before that it is only queued.
     */
    @Override
    public void runOnSessionThread(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (pendingTasks) {
            if (ready) {
                task.run();
            } else {
                pendingTasks.add(task);
            }
        }
    }

    /**
     * Tasks run in submission order with the lock held; a task that calls runOnSessionThread runs
     * immediately because ready is already true and the lock is reentrant. Clearing afterwards
     * drops every queued task exactly once.
     */
    public void setReady() {
        synchronized (pendingTasks) {
            ready = true;
            for (Runnable task : pendingTasks) {
                if (task != null) {
                    task.run();
                }
            }
            pendingTasks.clear();
        }
    }

    public abstract void onCreateResult(CreateConfResultObject listSessionResult);

    /**
     * Runs after an incoming conference was handed out (unless deferred) and after the leave or
     * close RPC finishes, whether it fails or succeeds.
     */
    public abstract void onReset();

    @Override
    public void setAudioType(AudioType audioType) {
        notifyAudioTypeChanged(audioType, ConfMember.StateCause.Unknown);
    }

    /**
     * Both arguments must be non-null since name() is called on them; the global preferred audio
     * type is set before any listener hears about it.
     */
    public final void notifyAudioTypeChanged(AudioType type, ConfMember.StateCause cause) {
        DDLog.error(TAG, StringUtil.concat("setPreferAudioType, audioType: ", type.name(), "cause: ", cause.name()));
        AudioDeviceManager.getInstance().setPreferAudioType(type);
        for (AudioListener listener : audioListeners) {
            if (listener != null) {
                listener.onAudioStateChanged(type, cause);
            }
        }
    }

    /**
     * Read from the AudioDeviceManager singleton rather than a field, so it reflects changes made
     * outside this session too.
     */
    @Override
    public AudioType getAudioType() {
        return AudioDeviceManager.getInstance().getAudioType();
    }

    @Override
    public void addAudioListener(AudioListener listener) {
        if (listener != null && !audioListeners.contains(listener)) {
            audioListeners.add(listener);
        }
    }

    @Override
    public void removeAudioListener(AudioListener listener) {
        if (listener != null) {
            audioListeners.remove(listener);
        }
    }

    @Override
    public void setSessionName(String sessionName) {
        // do nothing
    }

    /**
     * The first call creates and stores a random UUID; later calls return that same value.
     */
    @Override
    public String getInviteCode() {
        if(confId == null){
            confId = UUID.randomUUID().toString();
        }
        return confId;
    }

    /**
     * Returns true at the first matching filter; no filters means not blocked.
     */
    public boolean isBlocked() {
        for (SessionFilter checker : checkers) {
            if (checker.matches(this)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addSessionFilter(SessionFilter checker) {
        if (checker != null && !checkers.contains(checker)) {
            checkers.add(checker);
        }
    }

    @Override
    public void removeSessionFilter(SessionFilter checker) {
        if (checker != null) {
            checkers.remove(checker);
        }
    }

    /**
     * A transition to the current state is ignored entirely, so no time is re-recorded and no
     * listener is called.
     */
    public void switchState(ConfState newState) {
        if (state == newState) {
            return;
        }
        // Logged before recordStateTime so the duration belongs to the state being left.
        DDLog.error(TAG, StringUtil.concat("switchConfState, from ", String.valueOf(state), " to ", String.valueOf(newState),
                ", last state duration: ", String.valueOf(getStateDuration(state))));
        ConfState oldState = state;
        state = newState;
        recordStateTime(state.name());
        if (newState == ConfState.Calling) {
            mediaController.onCalling();
        }
        // The calling timeout is armed or cancelled only for point-to-point calls.
        if(ConfHelper.isP2pCall(this)) {
            if (newState == ConfState.Calling) {
                ThreadExecutor.getHandler().postDelayed(callingTimeoutTask, CALLING_TIMEOUT_MS);
            } else {
                ThreadExecutor.getHandler().removeCallbacks(callingTimeoutTask);
            }
        }
        if (newState == ConfState.Running) {
            mediaController.onRunning();
            this.getCallStats().onRunning();
            // The join time is stored as server-time milliseconds in the local extension under
            // k_join_time.
            getLocalExtension().setValue("k_join_time", String.valueOf(TimeUtil.getServerTimeMillis()));
        }
        // Any transition not into Incoming cancels the incoming timeout; removing a task that was
        // never posted has no effect.
        if (newState == ConfState.Incoming) {
            ThreadExecutor.getHandler().postDelayed(incomingTimeoutTask, INCOMING_TIMEOUT_MS);
        } else {
            ThreadExecutor.getHandler().removeCallbacks(incomingTimeoutTask);
        }
        // Listeners run last, after timers and media actions, and see the state already updated.
        notifyStateChanged(oldState, state);
    }

    /**
     * Posted 60 s after a point-to-point call enters Calling; acts only if the session is still
     * Calling, then passes a fixed value to setMaxVideoStreams.
     */
    public final Runnable callingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (getState() == ConfState.Calling) {
                setMaxVideoStreams(15481);
            }
        }
    };

    /**
     * Posted 60 s after entering Incoming; acts only if still Incoming, then passes new
     * MeetingType(2) to setSessionCallback.
     */
    public final Runnable incomingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (getState() == ConfState.Incoming) {
                setSessionCallback(new MeetingType(2));
            }
        }
    };

    /**
     * Walks this session's own confInfoListeners list; the visitor must be non-null.
     */
    @Override
    public void visitConfInfoListeners(Visitor2<ConfInfoListener> visitor) {
        for (ConfInfoListener l : confInfoListeners) {
            visitor.visit(l);
        }
    }

    @Override
    public LocalExtension getLocalExtension() {
        return localExtension;
    }

    @Override
    public ValueExtension getValueExtension() {
        return valueExtension;
    }

    public void onRecordingChanged(boolean recording) {
    }

    /**
     * Each top-level key becomes a string stat prefixed with bucket_; for example {"a":1} stores
     * bucket_a = "1" because getString converts the number. On malformed JSON the error is logged
     * and keys read before it stay stored.
     */
    public void parseBuckets(String bucket) {
        try {
            JSONObject json = new JSONObject(bucket);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String obj = keys.next().toString();
                String value = json.getString(obj);
                putStat("bucket_" + obj, value);
            }
        } catch (JSONException jsonException) {
            DDLog.logThrowable(TAG, jsonException);
            DDLog.error(TAG, "BaseConfSession json exception " + jsonException.getMessage());
        }
    }

    public void putStat(String key, String value) {
        stringStats.put(key, value);
    }

    public void putDoubleStat(String key, double value) {
        doubleStats.put(key, value);
    }

    /**
     * Copies the stats into the caller's maps, overwriting equal keys; a null map is skipped.
     */
    @Override
    public void reportStatistics(Map<String, String> strMap, Map<String, Double> doubleMap) {
        if (strMap != null) {
            strMap.putAll(stringStats);
        }
        if (doubleMap != null) {
            doubleMap.putAll(doubleStats);
        }
    }

    @Override
    public void addConfInfoListener(ConfInfoListener l) {
        getConfInfo().addListener(l);
    }

    @Override
    public void removeConfInfoListener(ConfInfoListener l) {
        getConfInfo().removeListener(l);
    }

    @Override
    public void removeInfoObserver(ConfInfoObserver listener) {
        if (listener != null) {
            callbackListeners.remove(listener);
        }
    }

    @Override
    public void addInfoObserver(ConfInfoObserver listener) {
        if (listener != null && !callbackListeners.contains(listener)) {
            callbackListeners.add(listener);
        }
    }

    /**
     * The media controller decides whether the key event is consumed.
     */
    @Override
    public boolean dispatchKeyEvent(int keycode, KeyEvent keyEvent) {
        return mediaController.onKeyDown(keycode, keyEvent);
    }

    /**
     * The flag is stored in foreground, the value isTerminated returns; true restores audio, false
     * destroys the media controller.
     */
    @Override
    public void setAudioMuted(boolean muted) {
        this.foreground = muted;;
        if(muted){
            mediaController.restoreAudio();
        } else {
            mediaController.destroy();
        }
    }

    @Override
    public MoziMediaStatus getMediaStatus() {
        return mediaStatus;
    }

}
