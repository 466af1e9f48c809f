/*
 * Watches the device's phone-call state and moves the conference in and out of PSTN mode. Below
 * API 31 a PhoneStateListener reports the call state. On API 31+ audio-focus changes trigger a
 * delayed read of the AudioManager mode, and when useTelephonyCallback is set an
 * OnModeChangedListener does the same; these paths feed applyCallState. Depending on the session
 * state, applyCallState ends a conference that is not yet running or calls enterPstnMode or
 * exitPstnMode. Those two methods share inPstnMode, pstnStartState, savedAudioType and
 * appliedCallState, and push the PSTN state to the audio component and to registered listeners.
 * onCreate must run before any callback, and onDestroy unregisters everything it set up.
 */
package com.alibaba.android.mozisdk.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.audio.AudioManagerCompat;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioInputState;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.ToggleCameraParam;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.McsCode;

import unnamed.AudioDeviceService;
import unnamed.AudioFocusManager;
import unnamed.BizService;
import unnamed.MeetingType;
import unnamed.RequestBuilder;
import androidx.annotation.RequiresApi;
import android.annotation.NonNull;

/**
 * Watches the phone call state and moves the conference in and out of PSTN mode.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class PhoneStateService extends BaseService implements BizService, ConfMember.StateChangeListener, AudioFocusManager.FocusChangeListener {

    public static final String TAG = "PhoneStateService";
    /**
     * Set in initSession, alongside the base-class session set in onCreate; the PSTN methods
     * return early while it is null.
     */
    public IConfSession session;
    public TelephonyManager telephonyManager;
    public AudioManager audioManager;
    public Context context;
    /**
     * Stays CALL_STATE_IDLE between PSTN episodes. It is set once, at the first OFFHOOK of an
     * episode, to RINGING if the camera was open then or to OFFHOOK otherwise, and exitPstnMode
     * resets it.
     */
    public int pstnStartState;
    public boolean reservedFlag;
    // audio route that is restored when the phone call ends
    public AudioType savedAudioType;
    /**
     * Set true on the first entry into PSTN mode and not cleared in this class, so collectStats
     * reports 1 after an episode has ended.
     */
    public boolean pstnInterrupted;
    /**
     * True from the first enterPstnMode of an episode until exitPstnMode; guards the one-time
     * setup and teardown.
     */
    public boolean inPstnMode;
    /**
     * Audio component taken from the session; it receives the PSTN state, pending resources, PSTN
     * audio input and interruption flags.
     */
    public AudioDeviceService confAudio;

    public BroadcastReceiver screenReceiver;
    public CallStateCallback callStateCallback;
    public LegacyCallStateListener phoneStateListener;

    /**
     * These values match the TelephonyManager CALL_STATE_* constants, so platform call states and
     * states derived from the audio mode can be compared directly.
     */
    public static final int CALL_STATE_IDLE = 0;
    public static final int CALL_STATE_RINGING = 1;
    public static final int CALL_STATE_OFFHOOK = 2;
    public static final long AUDIO_MODE_CHECK_DELAY_MS = 500L;

    /**
     * Read once at construction. When true, applyCallState delegates to handleCallState, and the
     * initial call-state check at Running is enabled.
     */
    public final boolean grayCallStateEnabled = GrayUtil.isPstnJoinConfEnabled();
    /**
     * When {@code true} (API 31+ only), the call state is derived from
     * {@link AudioManager#getMode()} through an {@link AudioManager.OnModeChangedListener}.
     */
    public boolean useTelephonyCallback;

    /**
     * Registered only when {@link #useTelephonyCallback} is true on API 31+.
     */
    public AudioManager.OnModeChangedListener modeChangedListener;
    /**
     * Call state last applied in audio mode detection; a differing mode triggers a reconcile.
     */
    public int appliedCallState = PhoneStateService.CALL_STATE_IDLE;

    /**
     * Copy-on-write, so notifyPstnListeners iterates a snapshot while listeners add or remove
     * themselves.
     */
    public final List<PstnStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Receives CALL_STATE_IDLE, RINGING or OFFHOOK each time PSTN mode is entered or exited.
     */
    public interface PstnStateListener {
        void onPstnStateChanged(int pstnState);
    }

    /**
     * last call state received
     */
    public int callState = PhoneStateService.CALL_STATE_IDLE;

    /**
     * TelephonyCallback form for API 31+; it forwards the state unchanged to applyCallState.
     */
    @RequiresApi(api = 31)
    public class CallStateCallback extends android.telephony.TelephonyCallback implements android.telephony.TelephonyCallback.CallStateListener{
        @Override
        public void onCallStateChanged(int state) {
            applyCallState(state);
        }
    }

    /**
     * Used below API 31: registered with LISTEN_CALL_STATE in registerCallStateListener and
     * removed with LISTEN_NONE in onDestroy.
     */
    public class LegacyCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            applyCallState(state);
        }
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        super.context = context;
        super.session = session;
        // initSession must run first, because registerCallStateListener uses telephonyManager,
        // audioManager, context and useTelephonyCallback, which it sets.
        initSession(context, session);
        registerCallStateListener();
        session.getHostMember().addStateChangeListener(this);
    }

    private void initSession(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.session = session;
        this.confAudio = session.getComponent(AudioDeviceService.class);
        // Audio mode detection needs API 31+ (Build.VERSION_CODES.S) and the session's gray
        // switch; both conditions are evaluated once here.
        useTelephonyCallback = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && GrayUtil.isFixPstnRuntimeDetectEnabled(this.session);
        // Maps the MCS audio interrupt start and stop events onto the host member's interrupted
        // flag; all other events are ignored.
        session.addEventListener(new IConfSession.SessionEventListener() {
            @Override
            public void onConfReady() {
            }

            @Override
            public void onEvent(Event event) {
                if (event.code == McsCode.kMcsAudioInterruptStart.getCode()) {
                    onAudioInterruptStart();
                } else if (event.code == McsCode.kMcsAudioInterruptStop.getCode()) {
                    onAudioInterruptStop();
                }
            }
        });
        // With both switches off, no call state is read when the conference starts; only later
        // callbacks can enter PSTN mode.
        if (!grayCallStateEnabled && !useTelephonyCallback) {
            return;
        }
        runWhenConfRunning();
    }

    private void registerCallStateListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31+ audio-focus changes are the base trigger, and each one schedules
            // checkAudioMode.
            AudioFocusManager.getInstance(context).addListener(this);
            if (useTelephonyCallback) {
                registerModeChangedListener();
            }
        } else {
            if (phoneStateListener == null) {
                phoneStateListener = new LegacyCallStateListener();
            }
            // A failure here is only logged, so the screen receiver below is still registered.
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                DDLog.error(TAG, "listen PhoneStateListener " + e.getMessage());
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The screen receiver is registered on every API level; only screen-off with an active
        // screencast has an effect.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (StringUtil.isEqual(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                    onScreenOn();
                } else if (StringUtil.isEqual(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                    onScreenOff();
                }
            }
        };
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * If the conference is already running, the check runs now. Otherwise a session state listener
     * is added, and it calls doOnRunning whenever the state changes to Running.
     */
    public final void runWhenConfRunning() {
        if (session.getState() == IConfSession.ConfState.Running) {
            doOnRunning();
        } else {
            session.addStateListener(new IConfSession.StateChangeListener() {
                @Override
                public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
                    if (newState == IConfSession.ConfState.Running) {
                        doOnRunning();
                    }
                }
            });
        }
    }

    public final void doOnRunning() {
        // in audio mode detection, align with the current audio mode once the conf is running
        if (useTelephonyCallback) {
            // Audio mode detection reads the mode through reconcileAudioMode instead of
            // TelephonyManager.
            reconcileAudioMode("onRunning");
            return;
        }

        // Defaults to idle, so a failing getCallState leads to no action.
        int callState = CALL_STATE_IDLE;
        try {
            callState = telephonyManager.getCallState();
        } catch (Exception e) {
            DDLog.error(TAG, "doOnRunningInternal checkCallState erorr=" + e.getMessage());
        }
        DDLog.error(TAG, "doOnRunningInternal callState=" + callState);
        // An idle call has nothing to exit. Non-idle states go to handleCallState directly, which
        // skips the destroyed and Init checks in applyCallState and leaves callState unchanged.
        if (callState != CALL_STATE_IDLE) {
            handleCallState(callState);
        }
    }

    /**
     * Returns true when the conference was ended instead of being put into PSTN mode. An Incoming
     * conference gets a MeetingType(3) session callback, and any other state except Running is
     * terminated. It returns false for a running conference or a null session.
     */
    public final boolean endConfForPstn() {
        if (session != null) {
            if (session.getState() == IConfSession.ConfState.Incoming) {
                DDLog.error(TAG, "end incoming conf by PSTN");
                MeetingType meetingType = new MeetingType(3);
                session.setSessionCallback(meetingType);
                return true;
            } else if (session.getState() != IConfSession.ConfState.Running) {
                DDLog.error(TAG, "end calling conf by PSTN");
                session.terminate();
                return true;
            }
        }
        return false;
    }


    public final void exitPstnMode() {
        // Runs at most once per episode, because inPstnMode is cleared below; a second idle
        // callback does nothing.
        if (session == null || isDestroyed()) {
            return;
        }
        if (inPstnMode) {
            DDLog.error(TAG, "endPstnMode");
            StatisticHelper.Holder.INSTANCE.recordEventForSession(ConfEngine.getEngine().getCurrentSession(), "app_pstn_end");
            trackPstnState(CALL_STATE_IDLE);
            inPstnMode = false;
            // Collects the resource id that is sent again through setJoinPolicy once the camera is
            // turned back on.
            ArrayList<Integer> resources = new ArrayList<>();
            // This is true only when the camera was open at the first OFFHOOK; see
            // enterPstnMode.
            if (pstnStartState == PhoneStateService.CALL_STATE_RINGING) {
                session.startSession(new ToggleCameraParam(true, true, ConfMember.StateCause.PstnMode), null);
                resources.add(8);
            }
            pstnStartState = PhoneStateService.CALL_STATE_IDLE;

            // Restores the route saved on entry. Speaker and Bluetooth are also re-applied 2000 ms
            // later by scheduleRestoreAudioType. The value is cleared so it is applied only once.
            if (savedAudioType != null) {
                AudioDeviceManager.getInstance().setPreferAudioType(savedAudioType);
                if (savedAudioType == AudioType.Speaker || savedAudioType == AudioType.Bluetooth) {
                    scheduleRestoreAudioType(savedAudioType);
                }
                savedAudioType = null;
            }
            // restore the audio mode of the running conference
            if (session.getState() == IConfSession.ConfState.Running) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (!session.getConfInfo().isListenOnly() && !session.getConfInfo().isPlaybackOnly()) {
                    AudioManagerCompat.setMode(audioManager, AudioManager.MODE_IN_COMMUNICATION, true);
                } else {
                    AudioManagerCompat.setMode(audioManager, AudioManager.MODE_NORMAL, true);
                }
            }
            confAudio.setPstnState(CALL_STATE_IDLE);
            // in audio mode detection, reset appliedCallState as well
            if (useTelephonyCallback) {
                // Keeps reconcileAudioMode from re-applying idle when the mode already maps to
                // idle.
                appliedCallState = CALL_STATE_IDLE;
            }
            // 通知监听者
            notifyPstnListeners(CALL_STATE_IDLE);
            // Empty unless the camera was reopened, so no join-policy request is sent when the
            // camera was closed at the first OFFHOOK.
            if (!CollectionUtils.isEmpty(resources)) {
                String requestId = RpcHelper.generateRequestIdWithTime();
                session.setJoinPolicy(new RequestBuilder(requestId, resources.toArray(new Integer[0])));
            }
            return;
        }
    }

    /**
     * Enters PSTN mode; in audio mode detection it also records the applied call state.
     */
    public final void enterPstnMode(int state) {
        // The state can only be RINGING or OFFHOOK, because both callers route IDLE to
        // exitPstnMode.
        if (session == null) {
            return;
        }
        DDLog.error(TAG, "enterPstnMode, state = " + state);
        ArrayList<Integer> resources = new ArrayList<>();
        // Only the first call of an episode saves the audio route, so a RINGING followed by
        // OFFHOOK does not overwrite it with the in-call route.
        if (!inPstnMode) {
            StatisticHelper.Holder.INSTANCE.recordEventForSession(ConfEngine.getEngine().getCurrentSession(), "app_pstn_start");
            inPstnMode = true;
            pstnInterrupted = true;
            savedAudioType = AudioDeviceManager.getInstance().getAudioType();
        }
        // Example: RINGING then OFFHOOK with the camera open. RINGING sets inPstnMode but skips
        // this block. OFFHOOK finds pstnStartState IDLE, stores RINGING, closes the camera and
        // adds resource 8. A later IDLE then reopens the camera in exitPstnMode.
        if (state == PhoneStateService.CALL_STATE_OFFHOOK && pstnStartState == PhoneStateService.CALL_STATE_IDLE) {
            // This is set once per PSTN episode, on the first OFFHOOK. RINGING here records that
            // the camera was open, and only that value makes exitPstnMode toggle the camera back
            // and send resource 8 again.
            pstnStartState = session.isCameraOpen() ? PhoneStateService.CALL_STATE_RINGING : PhoneStateService.CALL_STATE_OFFHOOK;
            session.startSession(new ToggleCameraParam(false, true, ConfMember.StateCause.PstnMode), null);
            resources.add(8);
        }
        // The pending resources are set before setPstnState and cleared after setJoinPolicy, so
        // the audio component sees them only during this call; an empty list is still passed.
        confAudio.setPendingResources(resources);
        confAudio.setPstnState(state);
        // in audio mode detection, record the applied state so reconcileAudioMode does not apply it again
        if (useTelephonyCallback) {
            appliedCallState = state;
        }
        // 通知监听者
        notifyPstnListeners(state);
        if (!CollectionUtils.isEmpty(resources)) {
            String requestId = RpcHelper.generateRequestIdWithTime();
            session.setJoinPolicy(new RequestBuilder(requestId, resources.toArray(new Integer[0])));
        }
        confAudio.setPendingResources(null);
    }

    /**
     * Values other than the three call states are ignored.
     */
    public final void handleCallState(int state) {
        if (state == CALL_STATE_IDLE) {
            DDLog.error(TAG, "call state changed: CALL_STATE_IDLE");
            exitPstnMode();
        } else if (state == CALL_STATE_RINGING) {
            DDLog.error(TAG, "call state changed: CALL_STATE_RINGING");
            trackPstnState(CALL_STATE_RINGING);
            // A ringing call while the conference is still incoming or calling ends the
            // conference, and PSTN mode is not entered.
            if (!endConfForPstn()) {
                enterPstnMode(state);
            }
        } else if (state == CALL_STATE_OFFHOOK) {
            DDLog.error(TAG, "call state changed: CALL_STATE_OFFHOOK");
            trackPstnState(CALL_STATE_OFFHOOK);
            if (!endConfForPstn()) {
                enterPstnMode(state);
            }
        }
    }

    /**
     * 将 AudioManager mode 映射为 call state。
     */
    public static int callStateFromAudioMode(int mode) {
        // Example: MODE_IN_CALL gives OFFHOOK (2) and MODE_RINGTONE gives RINGING (1). Every other
        // mode, including MODE_IN_COMMUNICATION and MODE_NORMAL, gives IDLE (0).
        if (mode == AudioManager.MODE_IN_CALL) {
            return CALL_STATE_OFFHOOK;  // 通话中
        }
        if (mode == AudioManager.MODE_RINGTONE) {
            return CALL_STATE_RINGING;  // 呼叫
        }
        return CALL_STATE_IDLE;
    }

    /**
     * 注册 {@link AudioManager.OnModeChangedListener}（API 31+）。
     * 每当系统 AudioMode 变化时，重新读取 mode 并对齐状态。
     */
    @RequiresApi(api = 31)
    public final void registerModeChangedListener() {
        // Every mode change triggers a full reconcile; the mode passed to the callback is not
        // used, because reconcileAudioMode reads it again.
        modeChangedListener = new AudioManager.OnModeChangedListener() {
            @Override
            public void onModeChanged(int mode) {
                reconcileAudioMode("modeChanged");
            }
        };
        try {
            // The main executor delivers mode changes on the main thread.
            audioManager.addOnModeChangedListener(context.getMainExecutor(), modeChangedListener);
            DDLog.error(TAG, "addOnModeChangedListener registered");
        } catch (Throwable e) {
            // Cleared on failure so that onDestroy does not try to remove a listener that was
            // never added.
            modeChangedListener = null;
            DDLog.error(TAG, "addOnModeChangedListener error=" + e.getMessage());
        }
    }

    public void removeListener(PstnStateListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * For each of the three states it only obtains the ConfTracker instance. Any exception is
     * logged with the state, so the PSTN transition that called it continues.
     */
    public final void trackPstnState(int state) {
        try {
            if (state == CALL_STATE_RINGING) {
                ConfTracker.getInstance();
            } else if (state == CALL_STATE_OFFHOOK) {
                ConfTracker.getInstance();
            } else if (state == CALL_STATE_IDLE) {
                ConfTracker.getInstance();
            }
        } catch (Exception e) {
            DDLog.error(TAG, "safeTrackPstnState error, state=" + state + ", msg=" + e.getMessage());
        }

    }

    public void addListener(PstnStateListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void checkAudioMode() {
        int mode = audioManager.getMode();
        DDLog.error(TAG, "check audio mode after focus change, mode = " + mode);
        int state = callStateFromAudioMode(mode);

        // in audio mode detection, a focus change goes through reconcileAudioMode
        if (useTelephonyCallback) {
            reconcileAudioMode("focusChange");
        } else if (callState != state) {
            DDLog.error(TAG, "switch call state by audio mode " + mode + ", call state =" + state);
            applyCallState(state);
        }
        // While the mode maps to RINGING, the check posts itself again every 500 ms until the mode
        // changes. onDestroy removes this task, and each run calls reconcileAudioMode or
        // applyCallState again.
        if (state == CALL_STATE_RINGING) {
            // 再次延迟检测
            ThreadExecutor.getHandler().postDelayed(checkAudioModeTask, 500L);
        }
    }

    /**
     * 以 {@link AudioManager#getMode()} 对齐 PSTN 状态，
     * 由 {@link AudioManager.OnModeChangedListener#onModeChanged}、
     * {@link #checkAudioMode()} 和 {@link #doOnRunning()} 触发。
     */
    public final void reconcileAudioMode(String trigger) {
        // Mode-change callbacks and delayed checks can arrive after onDestroy and are dropped
        // here.
        if (isDestroyed()) {
            return;
        }
        // -2 means the audio mode could not be read
        int mode = AudioManagerCompat.getMode(audioManager);
        if (-2 == mode) {
            DDLog.error(TAG, "reconcile skipped, get audio mode failed, from=" + trigger);
            return;
        }
        int derived = callStateFromAudioMode(mode);
        // appliedCallState changes only in enterPstnMode and exitPstnMode. If applyCallState
        // returns early (Init state) or the conference is ended instead, it stays put, so the next
        // trigger tries again. Example: mode IN_CALL gives 2; with applied 0, applyCallState(2)
        // enters PSTN mode and sets applied to 2, and later IN_CALL reads stop here.
        if (derived == appliedCallState) {
            return;
        }
        DDLog.error(TAG, "reconcile by audio mode from " + trigger +
                ", mode=" + mode + ", derivedCallState=" + derived +
                ", appliedCallState=" + appliedCallState);
        applyCallState(derived);
    }

    /**
     * Reports whether the conference is in PSTN mode (2) or was interrupted by PSTN before (1).
     */
    @Override
    public void collectStats(Map<String, String> stats, Map<String, Double> doubleStats) {
        // PSTN mode (2) takes precedence over an earlier interruption (1); otherwise 0.
        int status = 0;
        if (isInPstnMode()) {
            status = 2;
        } else if (isPstnInterrupted()) {
            status = 1;
        }
        stats.put("state_pstn_interrupted", String.valueOf(status));
    }

    @Override
    public void onDestroy() {
        // Set first, so pending runnables and late callbacks that check isDestroyed stop before
        // any listener is removed.
        destroyed = true;
        if (callStateCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                telephonyManager.unregisterTelephonyCallback(callStateCallback);
            } catch (Exception e) {
                DDLog.error(TAG, "unregisterTelephonyCallback exception: " + e.getMessage());
            }
        }
        if (phoneStateListener != null) {
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                DDLog.error(TAG, "listen PhoneStateListener " + e.getMessage());
            }
        }
        // Only registered when useTelephonyCallback was set; the field is null when registration
        // failed.
        if (modeChangedListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                audioManager.removeOnModeChangedListener(modeChangedListener);
            } catch (Throwable e) {
                DDLog.error(TAG, "removeOnModeChangedListener error=" + e.getMessage());
            }
            modeChangedListener = null;
        }
        if (screenReceiver != null) {
            // Cleared after unregistering so it is not unregistered twice.
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        session.getHostMember().removeStateChangeListener(this);
        AudioFocusManager.getInstance(context).removeListener(this);
        // Only the ringing re-check task can be removed; the anonymous focus-change runnables
        // still run, but they return on isDestroyed.
        ThreadExecutor.getHandler().removeCallbacks(checkAudioModeTask);
    }

    // Start of implementation ConfMember.StateChangeListener
    @Override
    public void onStateChanged(ConfMember.StateChangeEvent event) {
        // Audio input changes matter only while the conference runs; other state types and states
        // are ignored.
        if (session.getState() == IConfSession.ConfState.Running) {
            if (event.getType() == ConfMember.StateType.AudioInputState) {
                ConfMember member = event.getMember();
                // The listener is added only to the host member in onCreate, so events about other
                // members fail this check.
                RuntimeCheck.checkCondition(member == session.getHostMember(), "Only support for self");
                // Tells the audio component whether the host's audio input is currently PSTN.
                confAudio.setPstnAudioInput(member.getAudioInputState() == AudioInputState.Pstn);
            }
        }
    }


    @RequiresApi(api = 31)
    public void onReservedCallback() {
    }

    public final void onAudioInterruptStart() {
        DDLog.error(TAG, "onAudioInterruptStart");
        ConfTracker.getInstance();
        ConfMember hostMember = session.getHostMember();
        // The flag is set only while the host member is an active attendee; otherwise the event is
        // only logged.
        if (hostMember != null && hostMember.getAttendState() == ConfMember.AttendState.Active) {
            confAudio.setAudioInterrupted(true);
        }
    }

    public final void onAudioInterruptStop() {
        DDLog.error(TAG, "onAudioInterruptStop");
        ConfTracker.getInstance();
        ConfMember hostMember = session.getHostMember();
        // Same host-active condition as the start event, so the flag is cleared only for an active
        // attendee.
        if (hostMember != null && hostMember.getAttendState() == ConfMember.AttendState.Active) {
            confAudio.setAudioInterrupted(false);
        }
    }

    public final void onScreenOn() {
        DDLog.error(TAG, "onScreenOn");
    }

    public final void onScreenOff() {
        DDLog.error(TAG, "onScreenOff");
        // Applies only during an active screencast: setMuteWithCause(false) is called with the
        // ScreenStatus cause.
        if (session.getScreencastService() != null && session.getScreencastService().isCasting()) {
            session.setMuteWithCause(false, ConfMember.StateCause.ScreenStatus);
        }
    }

    public boolean isInPstnMode() {
        return inPstnMode;
    }

    public boolean isPstnInterrupted() {
        return pstnInterrupted;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // check the audio mode with a delay after a focus change
        ThreadExecutor.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                checkAudioMode();
            }
        }, 500L);
    }

    /**
     * Re-checks the audio mode while the phone is ringing.
     */
    public Runnable checkAudioModeTask = PhoneStateService.this::checkAudioMode;

    /**
     * Re-applies the restored audio route after a delay if the current route is still the same.
     */
    public final void scheduleRestoreAudioType(final AudioType toRestore) {
        // Example: Speaker is restored on exit. After 2000 ms, if the route is still Speaker it is
        // set as preferred again; if it changed in the meantime, nothing is done.
        ThreadExecutor.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                AudioType current = AudioDeviceManager.getInstance().getAudioType();
                if (current == toRestore) {
                    AudioDeviceManager.getInstance().setPreferAudioType(toRestore);
                }
            }
        }, 2000L);
    }

    /**
     * Turns the session audio off and on again after a delay while the conf is running or calling.
     */
    public final void scheduleAudioRestart() {
        // Runs 1000 ms later and only if the session is then Running or Calling. Audio is turned
        // off and then on, in that order.
        ThreadExecutor.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (session.getState() != IConfSession.ConfState.Running
                        && session.getState() != IConfSession.ConfState.Calling) {
                    return;
                }
                session.setAudioEnabled(false);
                session.setAudioEnabled(true);
            }
        }, 1000L);
    }

    public final boolean isLocalAudioActive() {
        // A missing conf info counts as inactive.
        return session.getConfInfo() != null && session.getConfInfo().isAudioActive();
    }

    public void setAudioEnabled(boolean enable) {
        // Only delegates to the audio component; the session's own audio toggle is not touched.
        confAudio.setAudioEnabled(enable);
    }

    public final void notifyPstnListeners(int pstnState) {
        // Listeners are called synchronously on the caller's thread, which is the main thread for
        // mode changes.
        for (PstnStateListener listener : listeners) {
            listener.onPstnStateChanged(pstnState);
        }
    }

    /**
     * Applies a call state received from the telephony listeners, from the audio mode
     * reconcile or from the focus change check.
     */
    public final void applyCallState(int state) {
        // A null session leaves callState unchanged as well.
        if (session == null) {
            return;
        }
        // remember the latest call state
        this.callState = state;
        if (isDestroyed()) {
            DDLog.error(TAG, "conf has ended, no longer listen for this callback.");
            return;
        }
        // Call states are dropped while the conference is in Init; doOnRunning or a later callback
        // picks up the state once the conference runs.
        if (session.getState() == IConfSession.ConfState.Init) {
            DDLog.error(TAG, "conf not started, ignore pstn call state " + state);
            return;
        }
        // handleCallState has the same three branches as the code below; only the log of the
        // chosen path differs.
        if (grayCallStateEnabled) {
            handleCallState(state);
            return;
        }

        // Same dispatch as handleCallState: IDLE exits PSTN mode, and RINGING or OFFHOOK either
        // ends a conference that is not yet running or enters PSTN mode.
        if (state == CALL_STATE_IDLE) {
            DDLog.error(TAG, "call state changed: CALL_STATE_IDLE");
            exitPstnMode();
        } else if (state == CALL_STATE_RINGING) {
            DDLog.error(TAG, "call state changed: CALL_STATE_RINGING");
            trackPstnState(CALL_STATE_RINGING);
            if (!endConfForPstn()) {
                enterPstnMode(state);
            }
        } else if (state == CALL_STATE_OFFHOOK) {
            DDLog.error(TAG, "call state changed: CALL_STATE_OFFHOOK");
            trackPstnState(CALL_STATE_OFFHOOK);
            if (!endConfForPstn()) {
                enterPstnMode(state);
            }
        }
    }
}
