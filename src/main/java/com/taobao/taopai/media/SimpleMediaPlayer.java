/*
 * Drives an android MediaPlayer through a state machine held in state. Callers set request flags
 * (play, pause), a source, a surface and seek positions, and each change re-runs transitionTo,
 * which calls nextState until a state maps to itself. MediaPlayer callbacks and Handler messages
 * (progress ticks, seek done, completion, state changes) feed back into the same machine, and
 * setState publishes each change as a message instead of calling listeners directly. Most setters
 * call checkThread, so they must run on the thread of the Handler made in the constructor. close
 * clears that handler, and from then on isClosed is true.
 */
package com.taobao.taopai.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.android.media.MediaMetadataSupport;
import com.taobao.tixel.logging.Log;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.DataSource4;
import unnamed.SeekableLongSource;
import unnamed.MathUtils4;
import android.annotation.Nullable;

/**
 * This is a simplified player state machine for Android media player
 */
public final
class SimpleMediaPlayer extends MediaPlayer2
    implements
    Handler.Callback,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnErrorListener
{
    /**
     * Sentinel for lastPosition, pendingSeekPosition and seekTarget, meaning no position is held.
     */
    public static final int UNSET_POSITION = Integer.MIN_VALUE;

    /**
     * Delay between progress ticks. Integer division gives 16 ms, about 60 ticks per second.
     */
    public static final int FRAME_INTERVAL_MS = 1000/60;

    /**
     * Bits kept in flags. setActive and setPaused set or clear them, and nextState reads them
     * through hasFlag.
     */
    public static final int FLAG_PLAY_REQUESTED   = 1;
    public static final int FLAG_PAUSE_REQUESTED  = 1 << 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STARTED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_RELEASED = 8;
    public static final int STATE_ERROR = 9;

    public static final String TAG = "SimpleMediaPlayer";

    /**
     * States in which the underlying player has been prepared. isPrepared and getDurationMs rely
     * on this set.
     */
    public static
    final boolean isReadyState(int state) {
        switch (state) {
        case STATE_PREPARED:
        case STATE_PAUSED:
        case STATE_STARTED:
        case STATE_STOPPED:
        case STATE_COMPLETED:
            return true;
        }
        return false;
    }

    /**
     * The ready states minus STOPPED. requestSeek defers any seek made outside these states, and
     * nextState issues it once a transition reaches one of them.
     */
    public static
    final boolean isSeekableState(int state) {
        switch (state) {
        case STATE_PREPARED:
        case STATE_PAUSED:
        case STATE_STARTED:
        case STATE_COMPLETED:
            return true;
        }
        return false;
    }

    public static final int ACTION_SEEK = 1;

    public static final int ACTION_RESUME = 2;

    public static final int ACTION_RESTART = 3;

    /**
     * Ten hours in milliseconds. getDurationMs only logs a duration above this and still returns
     * it.
     */
    public static final int MAX_DURATION_MS = 36000000;

    public final MediaPlayer player;

    public int state = STATE_IDLE;

    public boolean requiresSurface;

    public boolean looping;

    public boolean muted = false;

    public float volume = 1.0f;

    public int scalingMode = 0;

    public Surface surface;

    /**
     * Set when a surface arrives during PREPARING, so that onPrepared applies it instead of
     * updateSurface.
     */
    public boolean surfacePending;

    public DataSource4 dataSource;

    /**
     * When set, seek remaps positions through it, and progress ticks and completions ask it
     * whether playback must jump.
     */
    public SeekableLongSource timeEditor;

    /**
     * Built lazily from playbackSpeed by applyPlaybackParams. setPlaybackSpeed sets it to null so
     * the next apply rebuilds it.
     */
    public PlaybackParams playbackParams;

    public float playbackSpeed = 1.0f;

    /**
     * Position sent by the last progress tick. A tick only notifies when the position differs from
     * it.
     */
    public int lastPosition = UNSET_POSITION;

    public static final int FLAG_NONE = 0;

    public int flags = FLAG_NONE;

    /**
     * A seek requested while the state was not seekable. nextState issues it the next time it is
     * handed a seekable state.
     */
    public int pendingSeekPosition = UNSET_POSITION;

    /**
     * Target of the seek in flight. onSeekComplete and handleSeekDone report it, and
     * onSeekComplete ignores completions while it is UNSET_POSITION.
     */
    public int seekTarget = UNSET_POSITION;

    /**
     * Null after close. isClosed tests it, and checkThread asks ThreadCompat whether the caller is
     * on this handler's thread.
     */
    public Handler handler;

    public
    SimpleMediaPlayer() {
        this(new MediaPlayer());
    }

    public
    SimpleMediaPlayer(MediaPlayer player) {
        // Handler(Callback) binds to the constructing thread's looper, so the player must be built
        // on a looper thread, and that thread is the one checkThread accepts.
        this.handler = new Handler(this);
        this.player = player;

        // set listeners
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
    }

    public
    void close() {
        // setState needs the handler to post, so the state changes before the handler is cleared.
        // Clearing it then drops every queued message, including that one.
        setState(STATE_RELEASED);

        if (null != handler) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        // A surface handed to updateSurface is released here if it is still valid.
        if (null != this.surface && this.surface.isValid()) {
            this.surface.release();
            this.surface = null;
        }

        Log.verboseFormat(TAG, "%x: release()", getIdentityHash());

        this.player.release();
    }

    @Override
    public
    boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    @Override
    public
    boolean isPrepared() {
        return isReadyState(state);
    }

    @Override
    public
    boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public
    void setScalingMode(int scalingMode) {
        checkThread();

        this.scalingMode = scalingMode;

        // Re-running the machine from the current state lets the new value take effect through the
        // normal transitions.
        applyCurrentState();
    }

    @Override
    public
    boolean isActive() {
        return hasFlag(FLAG_PLAY_REQUESTED);
    }

    @Override
    public
    int getCurrentPosition() {
        return getPositionMs();
    }

    /**
     * Selects one of the source's tracks on the underlying player; false when it refuses.
     */
    @Override
    public
    boolean selectTrack(int track) {
        try {
            player.selectTrack(track);
            return true;
        } catch (RuntimeException e) {
            Log.warn(TAG, "selectTrack failed", e);
            return false;
        }
    }

    public final
    boolean hasFlag(int mask) {
        if (scalingMode < 0) {
            return false;
        }

        int flags = this.flags;

        // True only when every bit of mask is set. For example, a mask of 3 needs both the play
        // and the pause flag.
        return mask == (flags & mask);
    }

    @Override
    public
    void setPaused(boolean shouldPause) {
        checkThread();

        int flags = this.flags;

        if (shouldPause) {
            flags |= FLAG_PAUSE_REQUESTED;
        }
        else {
            flags &= ~FLAG_PAUSE_REQUESTED;
        }

        this.flags = flags;

        // Re-running the machine from the current state lets the changed flag start or stop the
        // player at once.
        applyCurrentState();
    }

    @Override
    public
    boolean isPaused() {
        return hasFlag(FLAG_PAUSE_REQUESTED);
    }

    @Override
    public
    boolean seek(int positionMs) {
        if (isClosed()) {
            Log.error(TAG, "seekTo called on a dead player");
            return false;
        }

        // Reading the field once into a local means a concurrent setTimeEditor cannot swap it
        // between the null check and the call.
        SeekableLongSource timeEditor = this.timeEditor;

        if (null != timeEditor) {
            // The editor works in microseconds. For example, 1500 ms goes in as 1,500,000 µs, and
            // dividing its result by 1000 truncates back to milliseconds.
            positionMs = (int) (timeEditor.advance(positionMs * 1000L) / 1000L);
        }

        // requestSeek either seeks now or stores the position until a seekable state is reached.
        return requestSeek(positionMs);
    }

    @Override
    public
    void setActive(boolean play) {
        checkThread();

        int flags = this.flags;

        if (play) {
            flags |= FLAG_PLAY_REQUESTED;
        }
        else {
            flags &= ~FLAG_PLAY_REQUESTED;
        }

        this.flags = flags;

        applyCurrentState();
    }

    @Override
    public
    int getDurationMs() {
        if (isClosed()) {
            return 0;
        }

        int duration = 0;

        // Outside the ready states, the duration comes from the data source's metadata instead,
        // and stays 0 when there is no source.
        if (isReadyState(state)) {
            duration = player.getDuration();
        }
        else {
            Log.error(TAG, "accessing duration when the player is not ready");

            if (null != this.dataSource) {
                duration = (int)MediaMetadataSupport.getDuration(this.dataSource, 0);
            }
        }

        // A negative duration is reported as 0.
        if (duration < 0) {
            return 0;
        }

        if (duration > MAX_DURATION_MS) {
            Log.errorFormat(TAG, "duration is too large %d", duration);
        }

        return duration;
    }

    @Override
    public
    int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public
    int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message codes: 0 is a progress tick, 1 is a state change (arg1 new, arg2 previous), 2 is
        // a seek reported without a real seek, and 3 is the completion notice posted after
        // playback ends.
        switch (msg.what) {
        case 0:
            handleProgressTick();
            break;
        case 2:
            handleSeekDone();
            break;
        case 3:
            // The completion notice can still be queued when the player is closed, so it is
            // dropped then.
            if (!isClosed()) {
                notifyCompletion();
            }
            break;
        case 1:
            notifyStateChanged(msg.arg1, msg.arg2);
            // The prepared listener (a player's readyListener) hears of the source becoming ready.
            if (STATE_PREPARED == msg.arg1) {
                dispatchPrepared();
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public
    void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public
    void onCompletion(MediaPlayer mp) {
        Log.verboseFormat(TAG, "%x: onCompletion state=%d", getIdentityHash(), this.state);

        // Completion while paused only completes playback. While started, handleCompletion chooses
        // between looping and completing.
        switch (this.state) {
        case STATE_PAUSED:
            completePlayback();
            break;
        case STATE_STARTED:
            handleCompletion();
            break;
        default:
            Log.error(TAG, "onCompletion unexpected", null);
            break;
        }
    }

    @Override
    public
    boolean onError(MediaPlayer mp, int what, int extra) {
        Log.errorFormat(TAG, "%x: onError: %d %d", getIdentityHash(), what, extra);
        dispatchError(what, extra, null);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion for it.
        return true;
    }

    @Override
    public
    boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public
    void onPrepared(MediaPlayer mp) {
        Log.verboseFormat(TAG, "%x: onPrepared state=%d", getIdentityHash(), this.state);

        // Only a prepare that this machine started is honoured. A late event after a reset or a
        // new source is dropped.
        if (STATE_PREPARING != this.state) {
            Log.warn(TAG, "unexpected prepared event", null);
            return;
        }

        // The surface deferred during PREPARING is applied before the state becomes PREPARED.
        if (this.surfacePending) {
            this.surfacePending = false;

            applySurface(this.surface);
        }

        // Continuing from PREPARED lets nextState issue any pending seek and act on the current
        // flags.
        transitionTo(STATE_PREPARED);
    }

    @Override
    public
    void onSeekComplete(MediaPlayer mp) {
        Log.verboseFormat(TAG, "%x: onSeekComplete state=%d position=%d vs %d", getIdentityHash(), this.state, this.seekTarget, getPositionMs());

        // Seeks that nextState issues for a pending position clear seekTarget, so their
        // completions are ignored here.
        if (!isSeekableState(this.state)
            || UNSET_POSITION == this.seekTarget) {
            Log.warn(TAG, "seek complete ignored", null);
            return;
        }

        switch (this.state) {
        case STATE_PREPARED:
        case STATE_PAUSED:
            notifyProgress(this.seekTarget);
            break;
        case STATE_COMPLETED:
            // A seek on a completed player leaves it paused at the new position, so getPositionMs
            // stops returning the full duration.
            this.state = STATE_PAUSED;
            notifyProgress(this.seekTarget);
            break;
        }

        // trigger callbacks
        notifySeekComplete();
    }

    public
    void setLooping(boolean looping) {
        // Not thread-checked and not applied to the player. handleCompletion reads it at the end
        // of each playback.
        this.looping = looping;
    }

    public
    void setMuted(boolean muted) {
        checkThread();

        if (isClosed()) {
            return;
        }

        this.muted = muted;

        applyVolume();
    }

    public
    void setVolumeLevel(float volume) {
        checkThread();

        if (isClosed()) {
            return;
        }

        this.volume = volume;

        applyVolume();
    }

    public
    void setPlaybackSpeed(float speed) {
        // An unchanged speed skips rebuilding and re-applying the params.
        if (this.playbackSpeed == speed) {
            return;
        }

        this.playbackSpeed = speed;
        this.playbackParams = null;

        applyPlaybackParams();
    }

    public
    float getPlaybackSpeed() {
        return this.playbackSpeed;
    }

    public int getPositionMs() {
        if (isClosed()) {
            return 0;
        }

        // A completed player reports the full duration as its position.
        if (state == STATE_COMPLETED) {
            return getDurationMs();
        }

        // getCurrentPosition can throw, for example IllegalStateException in states MediaPlayer
        // rejects. Such errors are logged and read as 0.
        try {
            return player.getCurrentPosition();
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return 0;
        }
    }

    public
    int getState() {
        return state;
    }

    public
    void setSourcePath(@Nullable String sourcePath) {
        // A null path clears the source.
        setSourceInternal(null != sourcePath ? new DataSource4(sourcePath) : null);
    }

    public
    void setSourceUri(@Nullable Context context, @Nullable Uri sourceUri)
    {
        // Both a context and a URI are needed. If either is null, the source is cleared.
        setSourceInternal(null != context && null != sourceUri ? new DataSource4(context, sourceUri, null) : null);
    }

    public final
    void setSourceInternal(final DataSource4 dataSource) {
        checkThread();

        if (isClosed()) {
            return;
        }

        this.dataSource = dataSource;

        // The reset returns the player to its idle state. Moving to IDLE then sets the new source,
        // and prepares it if play is requested.
        resetPlayer();

        transitionTo(STATE_IDLE);
    }

    public
    void setRequiresSurface(boolean requiresSurface) {
        this.requiresSurface = requiresSurface;
    }

    public
    void setTimeEditor(SeekableLongSource timeEditor) {
        this.timeEditor = timeEditor;
    }

    public final
    void applyVolume() {
        // Muting sends 0 to both channels but keeps the stored volume, so unmuting restores the
        // earlier level.
        float targetVolume = this.muted ? 0.0f : this.volume;

        try {
            Log.verboseFormat(TAG, "%x: setVolume(%.2f, %.2f)", getIdentityHash(), targetVolume, targetVolume);
            player.setVolume(targetVolume, targetVolume);
        } catch (Throwable e) {
            Log.error(TAG, "failed to set volume", e);
        }
    }

    public final
    void applySurface(@Nullable Surface surface) {
        try {
            Log.verboseFormat(TAG, "%x: setSurface(%s)", getIdentityHash(), Objects.toString(surface));
            player.setSurface(surface);
        } catch (Throwable e) {
            Log.error(TAG, "failed to set surface", e);
        }
    }

    public final
    void applyPlaybackParams() {
        // The params are rebuilt only after setPlaybackSpeed has cleared them, and are reused
        // otherwise.
        if (null == this.playbackParams) {
            this.playbackParams = new PlaybackParams();
            this.playbackParams.setSpeed(this.playbackSpeed);
        }

        try {
            Log.verboseFormat(TAG, "%x: setPlaybackParams()", getIdentityHash());

            // Failures are logged only. The speed stays stored and is applied again by the next
            // preparePlayer.
            player.setPlaybackParams(playbackParams);
        } catch (Throwable e) {
            Log.error(TAG, "failed to set playback params", e);
        }
    }

    public final
    void applyCurrentState() {
        transitionTo(state);
    }

    public
    void updateSurface(Surface surface)
    {
        checkThread();

        // The surface is stored even after close, so close-time release logic still sees it.
        this.surface = surface;

        if (isClosed()) {
            return;
        }

        // Before prepare, preparePlayer applies the surface. During prepare it waits for
        // onPrepared, and a stopped player gets it when it is prepared again. Every other state
        // takes it at once.
        switch (this.state) {
        case STATE_IDLE:
        case STATE_INITIALIZED:
            // defer setting the surface until the playback is prepared
            break;
        case STATE_PREPARING:
            this.surfacePending = true;
            break;
        case STATE_STOPPED:
            break;
        default:
            applySurface(surface);
        }

        // A player that required a surface can now leave INITIALIZED or STOPPED through
        // preparePlayer.
        applyCurrentState();
    }

    public final
    void setState(int state) {
        // A repeated state is not published, so listeners see each change once.
        if (this.state == state) {
            return;
        }

        int previousState = this.state;
        this.state = state;

        // arg1 carries the new state and arg2 the previous one, which is the order handleMessage
        // passes to notifyStateChanged.
        this.handler.obtainMessage(1, state, previousState).sendToTarget();
    }

    public final
    void applyTimeEdit(int positionMs) {
        if (null == this.timeEditor || !isSeekableState(this.state)) {
            return;
        }

        // No remapping happens while a deferred seek waits, since nextState will issue that seek
        // anyway.
        if (UNSET_POSITION != this.pendingSeekPosition) {
            return;
        }

        long timeUs = TimeUnit.MILLISECONDS.toMicros(positionMs);

        // The editor's answer for this time picks the action. 1 seeks to the editor's position()
        // converted to ms, 2 is only logged, and any other value lets playback continue.
        switch(this.timeEditor.indexAt(timeUs, 0)) {
        case 2:
            Log.warnFormat(TAG, "time edit: drop action ignored: pts=%d", timeUs);
            break;
        case 1:
            positionMs = (int)(this.timeEditor.position() / 1000L);
            requestSeek(positionMs);
            break;
        }
    }

    public final
    void applyTimeEditAtPosition() {
        if (null == this.timeEditor || !isSeekableState(this.state)) {
            return;
        }

        if (UNSET_POSITION != this.pendingSeekPosition) {
            return;
        }

        int positionMs = getPositionMs();
        long timeUs = TimeUnit.MILLISECONDS.toMicros(positionMs);

        // Unlike applyTimeEdit, this works from the player's current position and only acts on the
        // answer 1.
        if (1 == this.timeEditor.indexOf(timeUs)) {
            positionMs = (int)(this.timeEditor.position() / 1000L);
            requestSeek(positionMs);
        }
    }

    public final
    void schedulePendingUpdate() {
        // Posted instead of notifying at once, so listeners hear of completion after the current
        // callback and transition finish.
        this.handler.sendEmptyMessage(3);
    }

    public final
    boolean preparePlayer() {
        // it is an error to prepare a Surface-required player without Surface
        if (this.requiresSurface && null == this.surface) {
            // Returning false leaves the machine in INITIALIZED or sends a STOPPED player back to
            // IDLE, until a surface arrives.
            Log.warnFormat(TAG, "%x: doPrepare: no surface", getIdentityHash());
            return false;
        }

        // Speed and surface go to the player before prepareAsync, so they are in place when
        // preparation starts. The surface may be null when none is required.
        applyPlaybackParams();
        applySurface(this.surface);

        try {
            Log.verboseFormat(TAG, "%x: prepareAsync()", getIdentityHash());
            // Preparation is asynchronous. onPrepared later moves PREPARING on to PREPARED.
            player.prepareAsync();
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return false;
        }

        return true;
    }

    public final
    boolean startPlayer() {
        applyVolume();

        try {
            Log.verboseFormat(TAG, "%x: start()", getIdentityHash());
            player.start();
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return false;
        }

        // At most one tick chain runs. handleProgressTick keeps re-posting it while the state is
        // STARTED.
        if (!this.handler.hasMessages(0)) {
            this.handler.sendEmptyMessageDelayed(0, FRAME_INTERVAL_MS);
        }

        return true;
    }

    public final
    void resetPlayer() {
        try {
            Log.verboseFormat(TAG, "%x: reset()", getIdentityHash());
            player.reset();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public final
    void checkThread() {
        // A closed player skips the check, so calls after close return through their own isClosed
        // tests instead of throwing.
        if (!isClosed() && !ThreadCompat.isOnHandlerThread(this.handler)) {
            throw new CalledFromWrongThreadException();
        }
    }

    public final
    boolean isClosed() {
        return null == this.handler;
    }

    public final
    int getIdentityHash() {
        return System.identityHashCode(this);
    }

    public final
    void transitionTo(int newState)
    {
        // Each nextState call may act on the player and return another state, and the loop ends
        // when a state maps to itself. Example: IDLE with play requested and a source becomes
        // INITIALIZED, then PREPARING after prepareAsync, and PREPARING has no case in nextState,
        // so the loop stops there until onPrepared.
        for (; ; ) {
            int resultState = nextState(newState);

            if (resultState == newState) {
                // we are stationed
                break;
            }

            Log.verboseFormat(TAG, "doTransition %d -> %d", newState, resultState);

            // PREPARED is published even when passed through, so the prepared listener hears of it.
            if (STATE_PREPARED == newState) {
                setState(newState);
            }

            newState = resultState;
        }

        // The final state is published. Intermediate states other than PREPARED are just logged.
        if (this.state != newState) {
            setState(newState);
        }
    }

    public final
    int nextState(int newState) {
        // Returning the given state makes transitionTo stop at once.
        if (isClosed()) {
            Log.error(TAG, "attempting to operate on a dead MediaPlayer", new Exception());
            return newState;
        }

        // A deferred seek is issued as soon as a transition reaches a seekable state, before the
        // switch below starts or stops the player.
        if (UNSET_POSITION != this.pendingSeekPosition && isSeekableState(newState)) {
            this.seekTarget = UNSET_POSITION;
            seekPlayer(this.pendingSeekPosition);

            this.pendingSeekPosition = UNSET_POSITION;
        }

        switch(newState) {
        // IDLE and INITIALIZED advance only while play is requested. They stay put when setting
        // the source or preparing fails.
        case STATE_IDLE:
            if (!hasFlag(FLAG_PLAY_REQUESTED)) {
                break;
            }

            if (applyDataSource()) {
                newState = STATE_INITIALIZED;
            }

            break;
        case STATE_INITIALIZED:
            if (!hasFlag(FLAG_PLAY_REQUESTED)) {
                break;
            }

            if (preparePlayer()) {
                newState = STATE_PREPARING;
            }

            break;
        case STATE_PREPARED:
        case STATE_PAUSED:
        case STATE_COMPLETED:
            // Without a play request, a ready state stops the player and moves to STOPPED. If stop
            // fails, the state is kept.
            if (!hasFlag(FLAG_PLAY_REQUESTED)) {
                if (stopPlayer()) {
                    newState = STATE_STOPPED;
                }
            }
            else if (hasFlag(FLAG_PAUSE_REQUESTED)) {
                if (startPlayer()) {
                    newState = STATE_STARTED;
                }
                else {
                    // ERROR has no case here, so the machine rests there until a new source resets
                    // it to IDLE.
                    newState = STATE_ERROR;
                }
            }
            break;
        case STATE_STARTED:
            if (!hasFlag(FLAG_PLAY_REQUESTED)) {
                if (stopPlayer()) {
                    newState = STATE_STOPPED;
                }
            }
            else if (!hasFlag(FLAG_PAUSE_REQUESTED)) {
                if (pausePlayer()) {
                    newState = STATE_PAUSED;
                }
                else {
                    newState = STATE_ERROR;
                }
            }
            break;
        case STATE_STOPPED:
            // A stopped player is prepared again when play is requested. Otherwise, or if prepare
            // fails, it is reset and returns to IDLE.
            if (!hasFlag(FLAG_PLAY_REQUESTED) || !preparePlayer()) {
                resetPlayer();

                newState = STATE_IDLE;
            }
            else {
                newState = STATE_PREPARING;
            }
            break;
        }

        return newState;
    }

    public final
    boolean applyDataSource() {
        // With no source, the machine stays in IDLE even if play is requested.
        if (null == this.dataSource) {
            return false;
        }

        try {
            Log.verboseFormat(TAG, "%x: setSource()", getIdentityHash());
            MediaInterop.setDataSource(player, dataSource);
        } catch (Exception e) {
            Log.error(TAG, "", e);
            dispatchException(e);

            return false;
        }

        return true;
    }

    public final
    void handleProgressTick() {
        // Ticks continue only while STARTED. In any other state the chain ends, and the next
        // startPlayer begins it again.
        if (STATE_STARTED == this.state) {
            this.handler.sendEmptyMessageDelayed(0, FRAME_INTERVAL_MS);

            int positionMs = getPositionMs();

            // Unchanged positions send nothing. A changed one first goes to the time editor, which
            // may issue a seek, and is then reported.
            if (positionMs != this.lastPosition) {
                applyTimeEdit(positionMs);

                this.lastPosition = positionMs;

                notifyProgress(positionMs);
            }
        }
    }

    public final
    void handleCompletion() {
        // The state is written directly, without setState, so no state message is posted for this
        // step.
        this.state = STATE_PAUSED;

        // Reports the end position before any time-edit jump or restart.
        notifyProgress(getDurationMs());

        // PAUSED is seekable, so the time editor may issue a seek here.
        applyTimeEditAtPosition();

        int nextState;

        if (this.looping) {
            // A looping player restarts at once. If the restart fails, the state becomes ERROR.
            nextState = startPlayer() ? STATE_STARTED : STATE_ERROR;
        }
        else if (STATE_PAUSED == this.state) {
            this.flags &= ~FLAG_PAUSE_REQUESTED;

            nextState = STATE_COMPLETED;
        }
        else {
            nextState = this.state;
        }

        // The completion notice is queued before the transition, and handleMessage delivers it
        // later.
        schedulePendingUpdate();

        transitionTo(nextState);
    }

    public final
    boolean stopPlayer() {
        try {
            Log.verboseFormat(TAG, "%x: stop()", getIdentityHash());

            player.stop();
        } catch (Exception e) {
            Log.error(TAG, "", e);
            dispatchException(e);

            return false;
        }

        return true;
    }

    public final
    void completePlayback() {
        // Same time-edit check as handleCompletion, for a completion that arrives while already
        // paused.
        applyTimeEditAtPosition();

        schedulePendingUpdate();

        transitionTo(STATE_COMPLETED);
    }


    public final
    boolean pausePlayer() {
        try {
            Log.verboseFormat(TAG, "%x: pause()", getIdentityHash());

            this.player.pause();
        } catch (Exception e) {
            Log.error(TAG, "", e);
            dispatchException(e);

            return false;
        }

        return true;
    }

    public final
    boolean requestSeek(int position) {
        if (!isSeekableState(this.state)) {
            // cache the pending seek position for later
            this.pendingSeekPosition = position;
            // nextState issues the stored position once a transition reaches a seekable state.
            // Returning false tells the caller the seek has not started yet.
            return false;
        }

        // remove a pending seek done action if we have one
        this.handler.removeMessages(2);

        // The target passes through MathUtils4.clamp with bounds 0 and the duration, and is the
        // value reported when the seek completes.
        this.seekTarget = MathUtils4.clamp(position, 0, getDurationMs());

        // already at the target: report the seek as done instead of seeking
        if (this.seekTarget == getPositionMs()) {
            // Sending a message keeps the already-there case asynchronous like a real seek.
            // Clearing code 2 above keeps at most one such message queued.
            this.handler.obtainMessage(2).sendToTarget(); // asynchronous
            return true;
        }

        seekPlayer(this.seekTarget);

        return true;
    }

    public final
    void seekPlayer(int positionMs) {
        try {
            Log.verboseFormat(TAG, "%x: seekTo(%d)", getIdentityHash(), positionMs);

            // Failures are only logged, and seekTarget keeps the requested value.
            this.player.seekTo(positionMs);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public final
    void handleSeekDone() {
        if (!isSeekableState(state)) {
            Log.warnFormat(TAG, "onFakeSeekComplete ignored in non seekable state: %d", state);
            return;
        }

        // Progress is reported only if the player still sits on the target, but seek-complete
        // listeners are notified either way.
        if (getPositionMs() == seekTarget) {
            notifyProgress(seekTarget);
        }

        notifySeekComplete();
    }
}
