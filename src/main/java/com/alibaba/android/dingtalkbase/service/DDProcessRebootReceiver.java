/*
 * Lets each app process end itself when a reboot or exit broadcast reaches it. A
 * DDProcessRebootReceiver is built for one process, with that process's name and an optional
 * RebootInterceptor. onReceive runs the kill decision either inline or from the front of the main
 * handler's queue. A reboot broadcast kills any process not named "reboot", but only when the
 * broadcast's uid extra matches the app uid. An exit broadcast only kills the "tools" or main
 * process while the app is in the background, and a gray-switched user-perceived check or the
 * interceptor can veto it.
 */
package com.alibaba.android.dingtalkbase.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ProcessRebootUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.utils.AppUtil;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.ReflectUtils;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.multiprocess.MultiLWP;

import unnamed.MainHandler;

/**
 * Registered once per process. The same instance handles both the reboot action and the exit
 * action.
 */
public class DDProcessRebootReceiver extends BroadcastReceiver implements DDProcess {

    private static final String TAG = "DDProcessReboot";
    /**
     * Compared exactly against "reboot" and "tools", and case-insensitively against "MAIN".
     */
    private String mProcessName;
    /**
     * May be null, which means no veto. It is consulted only for a non-forced exit.
     */
    private RebootInterceptor mInterruptListener;

    public DDProcessRebootReceiver(String processName, RebootInterceptor interceptReboot) {
        mProcessName = processName;
        mInterruptListener = interceptReboot;
    }

    /**
     * Runs the whole decision, and returns without effect for null input or any other action. It
     * ends the current process with no further cleanup.
     */
    private void doKillProcessPossible(final Context context, final Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        String action = intent.getAction();
        // A process named "reboot" never exits on this action, even when the uid matches.
        if ("com.alibaba.android.rimet.reboot.PROCESS_REBOOT".equals(action) && !"reboot".equals(mProcessName)) {
            // A missing extra defaults to 0, which fails the uid > 0 test, so a reboot broadcast
            // without a uid is only logged.
            int uid = intent.getIntExtra("app-uid", 0);
            if (uid > 0 && uid == CommonUtils.getApplicationUid(context)) {
                ProcessRebootUtils.log(StringUtils.concat2("Process ", mProcessName, " exit"), false);
                // The gray switch chooses System.exit, which runs the JVM shutdown sequence;
                // otherwise killProcess ends the process at once.
                if (BaseGrayUtil.isSystemExitOnLogoutEnabled()) {
                    System.exit(0);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            } else {
                ProcessRebootUtils.log(StringUtils.concat2("Process ", mProcessName, " will not exit"), false);
            }
        } else if ("com.alibaba.android.rimet.reboot.PROCESS_EXIT".equals(action)) {
            // Defaults to false, so only senders that set "reboot-force" skip the interceptor.
            boolean force = intent.getBooleanExtra("reboot-force", false);

            // 非后台不杀自己的进程
            if (("tools".equals(mProcessName) || "MAIN".equalsIgnoreCase(mProcessName)) && AppUtil.isAppBackgroundCompat()) {
                // Checked before force, so with the switch on a user-perceived app survives even a
                // forced exit.
                if (BaseGrayUtil.isBackgroundProcessSelfKillFixEnabled() && AppUtil.isUserPerceived()) {
                    ProcessRebootUtils.log(StringUtils.concat2(mProcessName, " reboot intercepted with user perceived"), false);
                } else if (!force && null != mInterruptListener && mInterruptListener.interceptReboot(mProcessName)) {
                    ProcessRebootUtils.log(StringUtils.concat2(mProcessName, " reboot is intercepted"), false);
                } else {
                    ProcessRebootUtils.log(StringUtils.concatObjects(mProcessName, " is background and exit, force ", force), false);
                    // 直接杀掉自己
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // With the gray switch on, onReceive returns at once, and the decision runs on the main
        // handler ahead of messages already queued.
        if (BaseGrayUtil.isProcessKillAnrFixEnabled()) {
            MainHandler.getInstance().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    doKillProcessPossible(context, intent);
                }
            });
        } else {
            doKillProcessPossible(context, intent);
        }
    }

    /**
     * Interceptor for the main process only; returning true keeps that process alive.
     */
    public static class MainRebootDefaultInterrupter implements RebootInterceptor {

        private Context mContext;
        /**
         * Set by the focus listener: a positive change code marks focus gained, a negative one
         * marks it lost, and zero leaves it unchanged.
         */
        private boolean mAudioFocusGain = false;
        private AudioManager.OnAudioFocusChangeListener mFocusChangeListener;
        private AudioManager mAudioManager;

        public MainRebootDefaultInterrupter(Context context) {
            mContext = context;
        }

        private boolean isAudioFocusGain() {
            return mAudioFocusGain;
        }

        /**
         * Checks the "AUDIO" artifact first and falls back to "AUDIOEX" only when the first is
         * absent or idle. A null artifact counts as not running.
         */
        private boolean isAudioPlayingOrRecording() {
            final AudioMagician audioMagician = (AudioMagician)Doraemon.getArtifact("AUDIO");
            boolean audioRunning = (audioMagician != null && (audioMagician.isPlaying() || audioMagician.isRecording()));

            if (!audioRunning) {
                final AudioMagicianEx audioExMagician = (AudioMagicianEx)Doraemon.getArtifact("AUDIOEX");
                audioRunning = (null != audioExMagician && (audioExMagician.isPlaying() || audioExMagician.isRecording()));
            }
            ProcessRebootUtils.log(StringUtils.concatObjects("Audio running ", audioRunning), false);
            return audioRunning;
        }

        /**
         * Both states are always read and logged, even when the push core is not running.
         */
        private boolean isLwpPushAliveAndIdle() {
            boolean isPushAliveAndIdle;
            boolean isPushAlive = MultiLWP.isPushCoreRunning(mContext);
            boolean isIdle = LWP.isIdle();
            isPushAliveAndIdle = isPushAlive && isIdle;
            ProcessRebootUtils.log(StringUtils.concatObjects("Lwp status alive ", isPushAlive, ", idle ", isIdle), false);
            return isPushAliveAndIdle;
        }


        /**
         * The finally block logs the package name whichever way the comparison goes.
         */
        private boolean isNotRimetClient() {
            boolean notRimetClient = true;
            String clientPackageName = mContext.getPackageName();
            try {
                notRimetClient = (!"com.alibaba.android.rimet".equals(clientPackageName));
            } finally {
                ProcessRebootUtils.log(StringUtils.concat2("Client pkg ", clientPackageName), false);
            }
            return notRimetClient;

        }

        /**
         * Creates the listener only once and caches the AudioManager for later unregistering.
         * Below Android O it calls registerAudioFocusListener by reflection; from O on it wraps
         * the listener in an AUDIOFOCUS_GAIN AudioFocusRequest. Any reflection failure is logged
         * rather than thrown.
         */
        private void registerOnFocusChangeListener() {
            if (mFocusChangeListener == null) {
                mFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        if (focusChange > 0) {
                            mAudioFocusGain = true;
                        } else if (focusChange < 0) {
                            mAudioFocusGain = false;
                        }
                    }
                };
            }

            AudioManager audioManager;

            if (null != mAudioManager) {
                audioManager = mAudioManager;
            } else {
                audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager = audioManager;
            }

            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    ReflectUtils.invokeMethod(audioManager, "registerAudioFocusListener", new Object[]{mFocusChangeListener});
                } else {
                    Object builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                    ((AudioFocusRequest.Builder)builder).setOnAudioFocusChangeListener(mFocusChangeListener);
                    AudioFocusRequest focusRequest = ((AudioFocusRequest.Builder)builder).build();
                    ReflectUtils.invokeMethod(audioManager, "registerAudioFocusRequest", new Object[]{focusRequest});
                }
            } catch (Throwable throwable) {
                ProcessRebootUtils.logError("reflect focus listener register method exp: ", throwable, false);
            }
        }

        /**
         * Returns quietly when the listener or the manager was never created, so it is harmless to
         * call before any registration.
         */
        private void unregisterOnFocusChangeListener() {
            if (mFocusChangeListener == null) {
                return;
            }

            if (null == mAudioManager) {
                // Maybe not registered.
                return;
            }

            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    ReflectUtils.invokeMethod(mAudioManager, "unregisterAudioFocusListener", new Object[]{mFocusChangeListener});
                } else {
                    ReflectUtils.invokeMethod(mAudioManager, "unregisterAudioFocusRequest", new Object[]{mFocusChangeListener});
                }
            } catch (Throwable throwable) {
                ProcessRebootUtils.logError("reflect focus listener unregister method exp: ", throwable, false);
            }
        }

        @Override
        public boolean interceptReboot(String process) {
            // Any process other than main (ignoring case) is never intercepted.
            if (!"MAIN".equalsIgnoreCase(process)) {
                return false;
            }

            // Vetoes when the package is not the rimet client, when the push core is not both
            // alive and idle, or when audio is active. The check short-circuits, so later checks
            // and their logs are skipped. Example: rimet package, push alive and idle, nothing
            // playing gives false, and the process exits.
            return isNotRimetClient() || !isLwpPushAliveAndIdle() || isAudioPlayingOrRecording();
        }

        /**
         * Must be called by the owner when done; it only undoes focus-listener registration.
         */
        public void release() {
            unregisterOnFocusChangeListener();
        }
    }
}
