package com.alibaba.android.dingtalkbase.widgets.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnPlayListener;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import android.annotation.Nullable;
import unnamed.ServiceLocator3;
import unnamed.TaskScheduler;

/**
 * This class VoicePlayer play the voice
 */
public class VoicePlayer implements OnPlayListener {

    /**
     * Used as the wake lock tag, the scheduler task tag and the trace tag. onReplaced compares
     * task tags with it, so changing it changes which tasks count as this player's own.
     */
    public static final String TAG = "VoicePlayer";

    /**
     * Voice play state
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    /**
     * Wake lock timeout while playing, 5 mins.
     */
    public final static int WAKE_LOCK_TIMEOUT_MS = 5 * 60 * 1000;

    /**
     * Arguments for play(Param). Position and duration are in milliseconds, and a negative
     * position plays from 0.
     */
    public static class Param {

        public String audioId;

        public int position;

        public int duration;

        public Object tag;

        public Map<String, String> headParams;

        public Map<String, String> requestParams;

        /**
         * When true, play(Param) rejects a duration of 0 or less and a position past the duration.
         * When false, those values pass, and a non-positive duration gives a progress ratio of 0.
         */
        public boolean validateRange = true;

        public Map<String, String> extensions;

        /**
         * build() returns the same Param every time, so a with call made after build changes the
         * object already built.
         */
        public static class Builder {
            public final Param param = new Param();

            public Builder withAudioId(String audioId) {
                param.audioId = audioId;
                return this;
            }

            public Builder withHeadParams(Map<String, String> headParams) {
                param.headParams = headParams;
                return this;
            }

            public Builder withPosition(int position) {
                param.position = position;
                return this;
            }

            public Builder withDuration(int duration) {
                param.duration = duration;
                return this;
            }

            public Builder withTag(Object tag) {
                param.tag = tag;
                return this;
            }

            public Builder withValidateRange(boolean v) {
                param.validateRange = v;
                return this;
            }

            public Builder withRequestParams(Map<String, String> requestParams) {
                param.requestParams = requestParams;
                return this;
            }

            public Builder withExtensions(Map<String, String> extras) {
                param.extensions = extras;
                return this;
            }

            public Param build() {
                return param;
            }
        }
    }

    public interface PlaybackListener {

        /**
         * On voice play start.
         */
        void onStart(Object tag);

        /**
         * On voice play pause.
         */
        void onPause(Object tag);

        /**
         * On voice play resume.
         */
        void onResume(Object tag);

        /**
         * On voice play complete.
         */
        void onComplete(Object tag);

        /**
         * On voice play stop.
         */
        void onStop(Object tag);

        /**
         * On voice play error.
         */
        void onError(Object tag, int errorCode);

        /**
         * On voice play progress.
         */
        void onProgress(Object tag, int progress, int total);
    }

    /**
     * Listeners of this type can be removed together by removeListenersOfActivity, which matches
     * getActivity() by identity.
     */
    public interface PlaybackCallback extends PlaybackListener{
        Activity getActivity();
    }

    /**
     * Only subclasses of this adapter receive the request start and finish events; plain listeners
     * get the playback events only.
     */
    public abstract static class AbstractVoicePlayerListenerAdapter implements PlaybackCallback {

        /**
         * Called when the voice request starts; does nothing by default.
         *
         * @param tag       The unique sign of one voice
         * @param audioId   The unique id of one voice
         */
        public void onRequestStart(Object tag, String audioId) {
        }

        /**
         * Called when the voice request finishes; does nothing by default.
         *
         * @param tag       The unique sign of one voice
         * @param audioId   The unique id of one voice
         * @param size      The size of the voice
         */
        public void onRequestFinish(Object tag, String audioId, int size) {
        }
    }

    /**
     * A task listener of the VoiceSync task.
     */
    public TaskScheduler.TaskListener taskListener = new TaskScheduler.TaskListener() {

        @Override
        public void onReplaced(TaskScheduler.Task2 task) {
            // A task that does not carry this player's TAG pauses playback; a task carrying TAG
            // leaves it running.
            if (!TAG.equals(task.getTag())) {
                pause();
            }
        }

        @Override
        public void onTimeout(TaskScheduler.Task2 task) {
            // While audio still plays, the timed-out task is scheduled again, so the slot stays
            // held until releaseResources removes it.
            if (playState == STATE_PLAYING) {
                // This means the task is still running, so we must reschedule the task ;
                TaskScheduler.getInstance().schedule(task);
            }
        }
    };

    /**
     * Define a audio focus change listener to deal with audio focue change.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener();

    /**
     * Stays null when creating it in the constructor throws.
     */
    public PowerManager.WakeLock wakeLock;

    public final AudioManager audioManager;
    public Object currentTag;
    public String currentAudioId;
    /**
     * Holds the playback progress as position / duration, not the speed. getProgressRatio returns
     * it and clearState resets it to 0.
     */
    public float playSpeed = 0f;
    public int playState;
    public AudioMagician audioMagician;

    /**
     * Copy of listenersList that takes edits while a dispatch loop iterates; endDispatch swaps it
     * in. Null when nothing was edited during the current dispatch.
     */
    public LinkedList<PlaybackListener> pendingListeners;
    public boolean dispatching;
    public Map<String, String> currentExtensions;

    public VoicePlayer() {
        PowerManager pm = (PowerManager) ServiceLocator3.getInstance().getApplication().getSystemService(Context.POWER_SERVICE);
        try {
            // Not reference counted, so the repeated acquire calls from acquireResources need only
            // one release.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
            wakeLock.setReferenceCounted(false);
        } catch (Exception e) {
            // ignore
        }
        audioManager = ServiceLocator3.getInstance().getDDContext().genAudioManager();
    }

    /**
     * Not edited in place while dispatching is true; see pendingListeners.
     */
    public LinkedList<PlaybackListener> listenersList = new LinkedList<PlaybackListener>();

    public static volatile VoicePlayer instance;

    /**
     * Get VoicePlayer instance
     *
     * @return
     */
    public static VoicePlayer getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Add a playback listener to listen the playback changes.
     *
     * @param l the listener
     */
    public synchronized void addListener(PlaybackListener l) {
        // Listener edits share the monitor with the dispatch methods. The monitor is reentrant, so
        // a listener calling this from inside a callback gets here with dispatching true. The edit
        // then goes to a copy, so the running for-each loop does not throw
        // ConcurrentModificationException.
        if (l != null && !listenersList.contains(l)) {
            if (dispatching) {
                if (null == pendingListeners) {
                    pendingListeners = new LinkedList<PlaybackListener>(listenersList);
                }
                pendingListeners.add(l);
            } else {
                listenersList.add(l);
            }
        }
    }

    /**
     * Remove a playback listener.
     *
     * @param l the listener
     */
    public synchronized void removeListener(PlaybackListener l) {
        if (l != null) {
            // Same copy-on-write rule as addListener: during a dispatch only the copy is edited,
            // so the running loop's iterator stays valid.
            if (dispatching) {
                if (null == pendingListeners) {
                    pendingListeners = new LinkedList<PlaybackListener>(listenersList);
                }
                pendingListeners.remove(l);
            } else if (!CollectionUtils.isEmpty(listenersList)) {
                listenersList.remove(l);
            }
        }
    }

    /**
     * Removes the PlaybackCallback listeners bound to the given activity.<br/>
     * This will prevent memory leak !<br/>
     *
     * @see AbstractVoicePlayerListenerAdapter
     */
    public synchronized void removeListenersOfActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Iterator<PlaybackListener> iterator;
            // Same copy-on-write rule as addListener: during a dispatch the copy is edited, so the
            // running loop's iterator stays valid.
            if (dispatching) {
                if (null == pendingListeners) {
                    pendingListeners = new LinkedList<PlaybackListener>(listenersList);
                }
                iterator = pendingListeners.iterator();
            } else {
                iterator = listenersList.iterator();
            }
            while (iterator.hasNext()) {
                PlaybackListener playbackListener = iterator.next();
                if (playbackListener instanceof PlaybackCallback) {
                    // Identity comparison. The activity is non-null here, so a listener whose
                    // getActivity() returns null never matches.
                    if (activity == ((PlaybackCallback) playbackListener).getActivity()) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat2("clearVoicePlayerListenerAdapter ", e.getMessage()));
        }
    }

    /**
     * Remove all of the listeners matched the specific type provided.
     * <p>
     * Note, return if the type is null, clears all listeners if the type is {@code Object.class} or
     * {@code PlaybackListener.class}.
     *
     * @param type a Class object presenting the type that target listeners inherited from
     * @see #removeListenersOfActivity(android.app.Activity)
     */
    @Deprecated
    public synchronized void removeListenersOfType(Class type) {
        if (type == null) {
            return;
        }

        int count;
        if (dispatching) {
            if (null == pendingListeners) {
                pendingListeners = new LinkedList<PlaybackListener>(listenersList);
            }

            // Every listener is both a PlaybackListener and an Object, so either type clears the
            // whole list without the per-item check.
            if (type == Object.class || type == PlaybackListener.class) {
                pendingListeners.clear();
                return;
            }

            count = pendingListeners.size();
            // Walks backwards so that removing index i does not shift the items still to be
            // visited.
            for (int i = count - 1; i >= 0; i--) {
                if (type.isInstance(pendingListeners.get(i))) {
                    pendingListeners.remove(i);
                }
            }
        } else {
            if (type == Object.class || type == PlaybackListener.class) {
                listenersList.clear();
                return;
            }

            count = listenersList.size();
            for (int i = count - 1; i >= 0; i--) {
                if (type.isInstance(listenersList.get(i))) {
                    listenersList.remove(i);
                }
            }
        }
    }

    /**
     * beginDispatch and endDispatch bracket every dispatch loop and are only called from the
     * synchronized dispatch methods.
     */
    public final void beginDispatch() {
        dispatching = true;
    }

    public final void endDispatch() {
        dispatching = false;
        if (null != pendingListeners) {
            // Edits made during the loop replace the list in one step, and the list that was
            // iterated is dropped.
            listenersList = pendingListeners;
            pendingListeners = null;
        }
    }

    /**
     * Looks the artifact up lazily and retries on every call until it is found. Every playback
     * method returns early while it is null.
     */
    public final boolean isMagicianAvailable() {
        if (null == audioMagician) {
            audioMagician = (AudioMagician) Doraemon.getArtifact("AUDIOEX");
        }

        return null != audioMagician;
    }

    /**
     * Get current audio play state
     * {@link #STATE_IDLE}
     * {@link #STATE_PAUSED}
     * {@link #STATE_PLAYING}
     */
    public int getPlayState() {
        return playState;
    }

    /**
     * Get current voice tag
     *
     * @return
     */
    public Object getCurrentTag() {
        return currentTag;
    }

    public String getCurrentAudioId() {
        return currentAudioId;
    }

    public float getProgressRatio() {
        return playSpeed;
    }

    public int getMusicVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getRingVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public void increaseVolume() {
        if (null != audioManager) {
            audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    public void decreaseVolume() {
        if (null != audioManager) {
            audioManager.adjustStreamVolume(getStreamType(), AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Get the playing voice's total time
     *
     * @return
     */
    public long getDuration() {
        return getCurrentDuration();
    }

    /**
     * Get play position, -1 when no voice is set or the player is unavailable
     *
     * @return
     */
    public long getCurrentPosition() {
        if (TextUtils.isEmpty(currentAudioId)) {
            return -1;
        }
        if (!isMagicianAvailable()) {
            return -1;
        }
        return audioMagician.getCurrentPosition();
    }

    public void setPlaySpeed(float speed) {
        if (!isMagicianAvailable()) {
            return;
        }
        audioMagician.setPlaySpeed(speed);
    }

    public float getPlaySpeed() {
        if (!isMagicianAvailable()) {
            return 1.0f;
        }
        return audioMagician.getPlaySpeed();
    }

    /**
     * Whether the player supports changing the play speed.
     */
    public boolean supportsSetPlaySpeed() {
        if (!isMagicianAvailable()) {
            return false;
        }
        return audioMagician.supportSetPlaySpeed();
    }

    /**
     * Stream type used by the player, AudioManager#STREAM_MUSIC when the player is unavailable.
     */
    public int getStreamType() {
        if (!isMagicianAvailable()) {
            return AudioManager.STREAM_MUSIC;
        }
        return audioMagician.getPlayStreamType();
    }

    // acquire wake lock/audio focus
    public final void acquireResources() {
        try {
            // The steps run in order inside one try: an exception in an earlier step, such as a
            // null wakeLock, skips the later ones. The timeout limits how long the lock is held if
            // releaseResources is never reached.
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            final int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Holds the scheduler slot that canReplace(1, 1) checks; releaseResources removes it
            // by TAG and the same 1.
            TaskScheduler.getInstance().schedule(new TaskScheduler.Task2(TAG, 1, 1, taskListener));

            // When focus is not granted, the media key and the toggle-pause broadcast are sent,
            // and playback here goes on regardless.
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                sendMediaPlayPauseKey();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    // release wake lock/audio focus
    public final void releaseResources() {
        try {
            wakeLock.release();
            // Mirrors acquireResources; an exception in an earlier step skips the later ones.
            audioManager.abandonAudioFocus(audioFocusListener);
            TaskScheduler.getInstance().removeTask(TAG, 1);
        } catch (Exception e) {
            // ignore
        }
    }

    public final void sendMediaPlayPauseKey() {
        Context application = ServiceLocator3.getInstance().getApplication();

        // Always true, so the broadcast is always sent before the key event.
        if (supportsLegacyPlayback()) {
            sendTogglePauseBroadcast(application);
        }

        try {
            // Runs a shell input command in a separate process; this call does not wait for it to
            // finish.
            Runtime.getRuntime().exec("input keyevent 86\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static boolean supportsLegacyPlayback() {
        return true;
    }

    public static void sendTogglePauseBroadcast(Context application) {
        try {
            Intent i = new Intent();
            i.setAction("com.android.music.musicservicecommand");
            i.putExtra("command", "togglepause");
            application.sendBroadcast(i);
        } catch (Throwable e) {
            // ignore
        }
    }

    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss pauses. Transient losses and regaining focus leave the state
            // as it is, so nothing resumes playback automatically.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every path into STATE_IDLE goes through here, so an idle player always has a null
     * currentAudioId. Callers copy currentTag first when they still need it for a dispatch.
     */
    public final void clearState() {
        currentTag = null;
        currentAudioId = null;
        currentExtensions = null;
        playSpeed = 0.0f;
        playState = STATE_IDLE;
    }

    /**
     * Play / Resume voice using audioId.
     * If the same voice is paused, resume it. Otherwise stop the current voice and play this one.
     *
     * @param tag tag of the voice
     * @param audioId audio id
     */
    public void play(Object tag, String audioId) {
        play(tag, audioId, null, null);
    }

    /**
     * Play / Resume voice using audioId.
     * If the same voice is paused, resume it. Otherwise stop the current voice and play this one.
     *
     * @param tag tag of the voice
     * @param audioId audio id
     * @param headParams head params
     * @param params request params
     */
    public void play(Object tag, String audioId, Map<String, String> headParams, Map<String, String> params) {
        this.play(tag, audioId, headParams, params, null);
    }

    /**
     * Play / Resume voice using audioId.
     * If the same voice is paused, resume it. Otherwise stop the current voice and play this one.
     *
     * @param tag        tag of the voice
     * @param audioId    audio id
     * @param headParams head params
     * @param params     request params
     */
    public void play(Object tag, String audioId, Map<String, String> headParams, Map<String, String> params, @Nullable Map<String, String> extensions) {

        // Unlike play(Param), this accepts an empty audioId.
        if (tag == null || audioId == null) {
            return;
        }
        // no audio magic was found, so do nothing
        if (!isMagicianAvailable()) {
            return;
        }

        // The arguments match the Task2 scheduled in acquireResources. When the scheduler refuses,
        // the user sees a toast and nothing changes.
        if (!TaskScheduler.getInstance().canReplace(1, 1)) {
            // Can not replace the running task, so do nothing.
            AndTools.showToast(R.string.audio_in_focues);
            return;
        }

        // For the same tag and id, a paused voice resumes and a playing one is left alone. Any
        // other case stops the current voice and starts this one.
        if (tag.equals(currentTag) && audioId.equals(currentAudioId)) {
            if (STATE_PAUSED == playState) {
                resume();
                return;
            } else if (STATE_PLAYING == playState) {
                return;
            }
        }

        stopBeforePlay();
        // A stop listener may have started other playback. In that case this call does nothing.
        if (playState == STATE_IDLE) {
            //after stop
            this.currentTag = tag;
            this.currentAudioId = audioId;
            this.currentExtensions = extensions;
            playState = STATE_PLAYING;
            // State and ids are set before dispatching so listeners see the new voice. A listener
            // may stop or pause it from onStart, hence the check before resources are taken.
            dispatchStart(tag);
            if (STATE_PLAYING == playState) {
                acquireResources();
                audioMagician.play(currentAudioId, this, params, headParams, extensions);
            }
        }
    }

    /**
     * Play / Resume voice from input position using audioId.
     *
     * @param tag      tag
     * @param audioId  audio id
     * @param position position(ms)
     * @param duration audio's duration
     */
    public void play(Object tag, String audioId, int position, int duration, Map<String, String> headParams,
                     Map<String, String> params) {
        play(tag, audioId, position, duration, headParams, params, null);
    }

    /**
     * Play / Resume voice from input position using audioId.
     *
     * @param tag      tag
     * @param audioId  audio id
     * @param position position(ms)
     * @param duration audio's duration
     */
    public void play(Object tag, String audioId, int position, int duration, Map<String, String> headParams,
                     Map<String, String> params, @Nullable Map<String, String> extensions) {

        play(new Param.Builder()
                .withTag(tag)
                .withAudioId(audioId)
                .withPosition(position)
                .withDuration(duration)
                .withHeadParams(headParams)
                .withRequestParams(params)
                .withExtensions(extensions)
                .build());
    }


    public void play(Param param) {
        if (null == param) {
            return;
        }

        if (param.tag == null || TextUtils.isEmpty(param.audioId)) {
            return;
        }

        // Negative positions play from 0, but the validation below still checks the raw value.
        final int position = Math.max(0, param.position);

        // with range validation, duration must be greater than 0 and position must not exceed it
        if (param.validateRange) {
            if (param.duration <= 0 || param.position > param.duration) {
                return;
            }
        }

        // no audio magic was found, so do nothing
        if (!isMagicianAvailable()) {
            return;
        }

        if (!TaskScheduler.getInstance().canReplace(1, 1)) {
            // Can not replace the running task, so do nothing.
            AndTools.showToast(R.string.audio_in_focues);
            return;
        }

        // Progress ratio for the listeners. For example, position 3000 with duration 12000 gives
        // 0.25, and position -500 gives 0.
        final float vr = param.duration <= 0 ? 0 : 1.0f * position / param.duration;
        // Same voice: only the position changes and nothing restarts.
        if (param.tag.equals(currentTag) && param.audioId.equals(currentAudioId)) {
            this.playSpeed = vr;
            if (playState == STATE_PAUSED) {
                playState = STATE_PLAYING;
                // Unlike resume(), resources are taken before listeners are told, and the state is
                // not checked again.
                acquireResources();
                dispatchResume(currentTag);
                dispatchProgress(currentTag, position, param.duration);
                // playState is already STATE_PLAYING, so seekTo only seeks and does not dispatch a
                // second resume.
                seekTo(position);
            } else if (playState == STATE_PLAYING) {
                dispatchProgress(currentTag, position, param.duration);
                seekTo(position);
            }
        } else {
            stopBeforePlay();
            if (playState == STATE_IDLE) {
                //after stop
                this.currentTag = param.tag;
                this.currentAudioId = param.audioId;
                this.currentExtensions = param.extensions;
                playState = STATE_PLAYING;
                this.playSpeed = vr;
                dispatchStart(param.tag);
                dispatchProgress(currentTag, position, param.duration);
                if (STATE_PLAYING == playState) {
                    acquireResources();
                    // Starts the new voice at the given position through the magician's seekTo
                    // instead of play.
                    audioMagician.seekTo(currentAudioId, position, this, param.requestParams, param.headParams, param.extensions);
                }
            }
        }
    }

    public final void stopBeforePlay() {
        // With the switch on, the old voice is cleared and listeners get onStop, but resources
        // stay held and the magician is not told to stop. The following play acquires them again,
        // which the non-reference-counted wake lock allows.
        if (BaseGrayUtil.isAudioPlaySwitchOptEnabled()) {
            stopInternal(true, true);
        } else {
            stop();
        }
    }

    /**
     * Resume the paused voice
     */
    public void resume() {
        if (currentAudioId == null) {
            return;
        }
        // no audio magic was found, so do nothing
        if (!isMagicianAvailable()) {
            return;
        }

        if (!TaskScheduler.getInstance().canReplace(1, 1)) {
            // Can not replace the running task, so do nothing.
            AndTools.showToast(R.string.audio_in_focues);
            return;
        }

        if (STATE_PAUSED == playState) {
            playState = STATE_PLAYING;
            dispatchResume(currentTag);
            if (STATE_PLAYING == playState) {
                acquireResources();
                audioMagician.resume(currentAudioId);
            }
        }
    }

    /**
     * Pause the playing voice
     */
    public void pause() {
        pauseInternal(true);
    }

    /**
     * With notify false, onPause is skipped, and the flag is passed on to the magician.
     */
    public void pauseInternal(boolean notify) {
        if (currentAudioId == null) {
            return;
        }
        // no audio magic was found, so do nothing
        if (!isMagicianAvailable()) {
            return;
        }

        if (STATE_PLAYING == playState) {
            playState = STATE_PAUSED;
            if (notify)
                dispatchPause(currentTag);
            // A pause listener may have resumed or stopped the voice; resources are released only
            // if it is still paused.
            if (STATE_PAUSED == playState) {
                releaseResources();
                audioMagician.pause(currentAudioId, notify);
            }
        }
    }

    /**
     * Stop the playing or paused voice
     */
    public void stop() {
        stop(true);
    }

    public void stop(boolean notify) {
        stopInternal(notify, false);
    }

    public final void stopInternal(boolean notify, boolean quietly) {
        if (currentAudioId == null) {
            return;
        }
        // no audio magic was found, so do nothing
        if (!isMagicianAvailable()) {
            return;
        }
        if (STATE_PAUSED == playState || STATE_PLAYING == playState) {
            // State is cleared before onStop so listeners already see idle. The tag and id are
            // kept locally for the dispatch and the magician call.
            Object ctag = currentTag;
            String audioId = currentAudioId;
            clearState();
            if (notify) {
                dispatchStop(ctag);
            }
            // quietly skips the release and the magician stop; listeners are still told when
            // notify is set.
            if (!quietly) {
                // A stop listener may have started a new voice, whose resources and audio are then
                // left alone.
                if (playState == STATE_IDLE) {
                    releaseResources();
                    audioMagician.stop(audioId, notify);
                }
            }
        }
    }

    public final void stopQuietly(){
        stopInternal(true, true);
    }

    /**
     * Seek voice position by voice's progress
     *
     * @param progress voice progress
     */
    public void seekTo(int progress) {
        this.seekTo(progress, null, null);
    }

    /**
     * Seek voice position by voice's progress
     *
     * @param progress voice progress
     */
    public void seekTo(int progress, Map<String, String> headParams, Map<String, String> params) {
        seekToInternal(progress, headParams, params, null);
    }

    /**
     * Seek voice position by voice's progress
     *
     * @param progress voice progress
     */
    public void seekToInternal(int progress, Map<String, String> headParams,
                               Map<String, String> params, @Nullable Map<String, String> extensions) {
        if (currentAudioId == null) {
            return;
        }
        // no audio magic was found, so do nothing
        if (!isMagicianAvailable()) {
            return;
        }

        // Ignored silently here, whereas play and resume show a toast.
        if (!TaskScheduler.getInstance().canReplace(1, 1)) {
            // Can not replace the running task, so do nothing.
            return;
        }

        if (STATE_PAUSED == playState || STATE_PLAYING == playState) {
            // Seeking a paused voice takes resources and dispatches resume. playState is not
            // changed here and stays STATE_PAUSED until a state callback changes it.
            if (STATE_PAUSED == playState) {
                acquireResources();
                dispatchResume(currentTag);
            }

            audioMagician.seekTo(currentAudioId, progress, this, params, headParams, extensions);
        }
    }

    /**
     * Get the specific voice's extension by key
     *
     * @param key
     * @return
     */
    public String getExtension(String key) {
        if (currentExtensions != null) {
            return currentExtensions.get(key);
        } else {
            return null;
        }
    }

    public boolean isPlaying() {
        if (!isMagicianAvailable()) {
            return false;
        }
        return audioMagician.isPlaying();
    }

    public boolean hasAudioCache() {
        String cId = currentAudioId;
        if (TextUtils.isEmpty(cId)) {
            return false;
        }
        // audio magic was not found, so do nothing
        if (!isMagicianAvailable()) {
            return false;
        }
        return audioMagician.hasAudioCache(cId);
    }

    @Override
    public void onRequestStart(String audioId) {
        TraceUtils.trace(TAG, audioId + " voice play request start!");
        dispatchRequestStart(currentTag, audioId);
    }

    @Override
    public void onPlayErrorListener(String audioId, int errorCode, String errorMsg) {
        // Callbacks for a voice that is no longer current are ignored.
        if (currentAudioId == null || !currentAudioId.equals(audioId)) {
            return;
        }
        TraceUtils.trace(TAG, DDStringBuilderProxy.getDDStringBuilder().append(audioId).append(" voice play error: ").append(errorCode)
                                        .append(" msg:").append(errorMsg).toString());

        if (playState == STATE_IDLE) {
            return;
        }

        Object tag = currentTag;
        clearState();
        dispatchError(tag, errorCode);

        if (playState == STATE_IDLE) {
            releaseResources();
        }
    }

    @Override
    public void onRequestFinsh(String audioId, int downloadSize) {
        TraceUtils.trace(TAG, audioId + " voice play request finished!  downloadSize=" + downloadSize);
        dispatchRequestFinish(currentTag, audioId, downloadSize);
    }

    @Override
    public void onPlayStateListener(String audioId, int state) {
        // Each case acts only on a real change, so repeated callbacks do not repeat dispatches or
        // resource calls.
        if (currentAudioId == null || !currentAudioId.equals(audioId)) {
            return;
        }

        // 1 start, 2 stop, 3 pause, 5 resume, 6 complete
        switch (state) {
            case 1:
                if (playState != STATE_PLAYING) {
                    playState = STATE_PLAYING;
                    dispatchStart(currentTag);
                    if (playState == STATE_PLAYING) {
                        acquireResources();
                    }
                }
                break;
            case 2:
                if (playState != STATE_IDLE) {
                    Object tag = currentTag;
                    clearState();
                    dispatchStop(tag);
                    if (playState == STATE_IDLE) {
                        releaseResources();
                    }
                }
                break;
            case 3:
                if (playState != STATE_PAUSED) {
                    playState = STATE_PAUSED;
                    dispatchPause(currentTag);
                    if (playState == STATE_PAUSED) {
                        releaseResources();
                    }
                }
                break;
            case 5:
                if (playState != STATE_PLAYING) {
                    playState = STATE_PLAYING;
                    dispatchResume(currentTag);
                    if (playState == STATE_PLAYING) {
                        acquireResources();
                    }
                }
                break;
            case 6:
                if (playState != STATE_IDLE) {
                    Object tag = currentTag;
                    clearState();
                    dispatchComplete(tag);
                    if (playState == STATE_IDLE) {
                        releaseResources();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressListener(String audioId, int position, int duration) {
        if (currentAudioId == null || !currentAudioId.equals(audioId)) {
            return;
        }

        // For example, position 3000 of duration 12000 stores 0.25.
        playSpeed = 1.0f * position / duration;
        dispatchProgress(currentTag, position, duration);
    }

    /**
     * Each dispatch holds the listener monitor and runs inside beginDispatch/endDispatch, so edits
     * from a callback take effect after the loop. The finally keeps a throwing listener from
     * leaving dispatching stuck at true.
     */
    public final synchronized void dispatchStart(Object tag) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l != null) {
                    l.onStart(tag);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchPause(Object tag) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l != null) {
                    l.onPause(tag);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchResume(Object tag) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l != null) {
                    l.onResume(tag);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchComplete(Object tag) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l != null) {
                    l.onComplete(tag);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchStop(Object tag) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l != null) {
                    l.onStop(tag);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchError(Object tag, int errorCode) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l != null) {
                    l.onError(tag, errorCode);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchProgress(Object tag, int position, int duration) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l != null) {
                    l.onProgress(tag, position, duration);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchRequestStart(Object tag, String audioId) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                // A null entry fails instanceof, so no separate null check is needed.
                if (l instanceof AbstractVoicePlayerListenerAdapter) {
                    ((AbstractVoicePlayerListenerAdapter)l).onRequestStart(tag, audioId);
                }
            }
        } finally {
            endDispatch();
        }
    }

    public final synchronized void dispatchRequestFinish(Object tag, String audioId, int downloadSize) {
        beginDispatch();
        try {
            for (PlaybackListener l : listenersList) {
                if (l instanceof AbstractVoicePlayerListenerAdapter) {
                    ((AbstractVoicePlayerListenerAdapter)l).onRequestFinish(tag, audioId, downloadSize);
                }
            }
        } finally {
            endDispatch();
        }
    }

    /**
     * Get the current voice's duration, -1 when no voice is set or the player is unavailable
     *
     * @return
     */
    @Deprecated
    public long getCurrentDuration() {
        if (TextUtils.isEmpty(currentAudioId)) {
            return -1;
        }
        if (!isMagicianAvailable()) {
            return -1;
        }
        return audioMagician.getCurrentDuration();
    }
}
