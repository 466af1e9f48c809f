/*
 * Plays one audio source at a time through a Media3 ExoPlayer and reports its lifecycle to one
 * MinutesAudioPlayer.Listener. Each prepare() first releases any earlier player, then builds a
 * fresh one and attaches an anonymous Player.Listener that turns ready, ended, error and seek
 * events into listener calls. The prepared flag is set when the player first reaches ready and is
 * cleared by release(). Until it is set, play, pause and seek do nothing and position reads return
 * 0. Each prepare also logs timing traces keyed by its start time.
 */
package com.obtaren.qwnote.saas.detail.audio;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.obtaren.qwnote.base.api.QNTrace;

import java.io.File;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringConcat2;

@SourceDebugExtension("SMAP\nMedia3MinutesAudioPlayer.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Media3MinutesAudioPlayer.kt\ncom/obtaren/qwnote/saas/detail/audio/Media3MinutesAudioPlayer\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,218:1\n1#2:219\n*E\n")
public final class Media3MinutesAudioPlayer implements MinutesAudioPlayer {

    @NonNull
    private static final Companion Companion = new Companion(null);

    @Deprecated
    @NonNull
    public static final String SOURCE_TYPE_LOCAL = "local";

    @Deprecated
    @NonNull
    public static final String SOURCE_TYPE_REMOTE = "remote";

    @Deprecated
    @NonNull
    public static final String TRACE_MODULE = "QNSaaS";

    @Deprecated
    @NonNull
    public static final String TRACE_TAG = "MinutesAudioPrepare";
    private final Context context;

    /**
     * Callback of the current prepare. Player callbacks read it at event time, so clearing it in
     * release() stops forwarding.
     */
    @Nullable
    private MinutesAudioPlayer.Listener listener;

    @Nullable
    private ExoPlayer player;

    /**
     * Kept alongside player so release() can detach it before releasing the player.
     */
    @Nullable
    private Player.Listener playerListener;
    /**
     * Set by the first ready state after prepare(). Later ready transitions, such as after
     * buffering or a seek, do not send onPrepared again.
     */
    private boolean prepared;
    /**
     * Speed last requested through setSpeed(). It is applied to every new player, so a speed
     * chosen before or between prepares is kept.
     */
    private float requestedSpeed;

    @Override // MinutesAudioPlayer
    public void prepare(@NonNull String path, @NonNull MinutesAudioPlayer.Listener callback) {
        // Both arguments are null-checked by getClass(), which throws NullPointerException on
        // null.
        path.getClass();
        callback.getClass();
        // Tears down any earlier player and resets prepared and listener first, so only one player
        // exists and the new source gets its own onPrepared.
        release();
        // This start time serves both as the trace id shared by every trace of this prepare and as
        // the origin for elapsedMs.
        final long prepareStartedAtMs = SystemClock.elapsedRealtime();
        // A path starting with the file separator counts as local, for example /sdcard/a.m4a. A
        // URL string counts as remote.
        boolean isLocalPath = kotlin.text.StringsKt.startsWith(path, File.separator, false);

        tracePrepare(new StringBuilder("traceId=").append(prepareStartedAtMs).append(" engine=media3 stage=prepare_started sourceType=").append(isLocalPath ? SOURCE_TYPE_LOCAL : SOURCE_TYPE_REMOTE).toString());
        ExoPlayer exoPlayer = new ExoPlayer.Builder(this.context).build();
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setUsage(1);
        builder.setContentType(1);
        // The true argument lets ExoPlayer handle audio focus for these attributes.
        exoPlayer.setAudioAttributes(builder.build(), true);
        exoPlayer.setPlaybackSpeed(this.requestedSpeed);

        Player.Listener listener = new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Media3MinutesAudioPlayer.this.tracePrepare("traceId=" + prepareStartedAtMs + " engine=media3 stage=is_playing_changed actualIsPlaying=" + isPlaying + " playbackState=" + exoPlayer.getPlaybackState() + " playWhenReady=" + exoPlayer.getPlayWhenReady() + " playbackActive=" + Media3MinutesAudioPlayer.this.isPlaying());
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Player.STATE_READY (3) calls notifyPrepared, which acts only the first time.
                // Player.STATE_ENDED (4) reports completion.
                if (state == 3) {
                    // The start time is passed as both trace id and start, so elapsedMs is
                    // measured from the prepare() call.
                    Media3MinutesAudioPlayer.this.notifyPrepared(prepareStartedAtMs, prepareStartedAtMs);
                } else if (state == 4) {
                    MinutesAudioPlayer.Listener listener = Media3MinutesAudioPlayer.this.listener;
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                error.getClass();
                Media3MinutesAudioPlayer.this.tracePrepare("traceId=" + prepareStartedAtMs + " engine=media3 stage=player_error elapsedMs=" + (SystemClock.elapsedRealtime() - prepareStartedAtMs) + " errorCode=" + error.getErrorCodeName());
                MinutesAudioPlayer.Listener listener2 = Media3MinutesAudioPlayer.this.listener;
                if (listener2 != null) {
                    // A PlaybackException without a message is reported by its error code name, so
                    // onError gets a non-null string.
                    String message = error.getMessage();
                    if (message == null) {
                        message = error.getErrorCodeName();
                        message.getClass();
                    }
                    listener2.onError(message);
                }
            }

            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                oldPosition.getClass();
                newPosition.getClass();
                // Only discontinuities with reason 1, traced as seek_discontinuity, are logged and
                // reported. Other reasons are ignored.
                if (reason == 1) {
                    StringBuilder append2 = new StringBuilder("traceId=").append(prepareStartedAtMs).append(" engine=media3 stage=seek_discontinuity positionMs=");
                    long longValue = newPosition.positionMs;
                    // Negative positions are clamped to 0 both in the trace and in onSeekComplete;
                    // for example, -40 becomes 0.
                    if (longValue < 0) {
                        longValue = 0;
                    }
                    StringBuilder append3 = append2.append(longValue).append(" playbackState=");
                    Media3MinutesAudioPlayer.this.tracePrepare(append3.append(exoPlayer.getPlaybackState()).append(" playWhenReady=").append(exoPlayer.getPlayWhenReady()).append(" playbackActive=").append(Media3MinutesAudioPlayer.this.isPlaying()).toString());
                    MinutesAudioPlayer.Listener listener = Media3MinutesAudioPlayer.this.listener;
                    if (listener != null) {
                        long seekPositionMs = newPosition.positionMs;
                        if (seekPositionMs < 0) {
                            seekPositionMs = 0;
                        }
                        listener.onSeekComplete(seekPositionMs);
                    }
                }
            }
        };
        // Fields are set before addListener and prepare, so callbacks that read this.listener find
        // the new callback.
        this.player = exoPlayer;
        this.playerListener = listener;
        this.listener = callback;
        exoPlayer.addListener(listener);
        // Local paths go through Uri.fromFile to get a file URI. Other strings are parsed as URIs
        // directly.
        exoPlayer.setMediaItem(isLocalPath ? MediaItem.fromUri(Uri.fromFile(new File(path))) : MediaItem.fromUri(path));
        // ExoPlayer.prepare() returns without waiting for loading, so the trace below measures
        // only the call. onPrepared comes later, from the ready state.
        exoPlayer.prepare();
        tracePrepare("traceId=" + prepareStartedAtMs + " engine=media3 stage=prepare_returned elapsedMs=" + (SystemClock.elapsedRealtime() - prepareStartedAtMs));
    }

    @Override
    public void prepare(@NonNull MinutesResolvedAudioSource source, @NonNull MinutesAudioPlayer.Listener callback) {
        // Delegates to the interface's shared dispatch, which unwraps the URL or path and calls
        // the string overload.
        MinutesAudioPlayer.DefaultImpls.prepare(this, source, callback);
    }

    /**
     * Guarded by prepared so onPrepared fires once per prepare(). The reported duration is 0 if
     * the player has no known duration yet.
     */
    private final void notifyPrepared(long traceId, long prepareStartedAtMs) {
        if (this.prepared) {
            return;
        }
        this.prepared = true;
        long durationMs = getDurationMs();
        tracePrepare(StringConcat2.concat("traceId=", traceId, " engine=media3 stage=on_prepared elapsedMs=")
                .append(SystemClock.elapsedRealtime() - prepareStartedAtMs).append(" durationMs=").append(durationMs).toString());
        MinutesAudioPlayer.Listener listener = this.listener;
        if (listener != null) {
            listener.onPrepared(durationMs);
        }
    }

    /**
     * Adds a performance marker to every trace and logs it under the fixed module and tag.
     */
    private final void tracePrepare(String message) {
        QNTrace.i(TRACE_MODULE, TRACE_TAG, "[performance] " + message);
    }

    @Override
    public void setSpeed(float speed) {
        // Stored even when there is no player, so the next prepare() applies it.
        this.requestedSpeed = speed;
        Player player = this.player;
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    /**
     * Null-checks the context and stores only its application context, which every later
     * ExoPlayer.Builder uses. Speed starts at 1.0.
     */
    public Media3MinutesAudioPlayer(@NonNull Context context) {
        context.getClass();
        this.context = context.getApplicationContext();
        this.requestedSpeed = 1.0f;
    }

    @Override
    public void seekTo(long positionMs) {
        long clampedPositionMs;
        // Seeks made before the first ready state are dropped, not queued.
        if (this.prepared) {
            long durationMs = getDurationMs();
            // With a known duration, the target is clamped to [0, duration]: for a duration of
            // 5000, a target of 7000 seeks to 5000 and -200 seeks to 0. With an unknown duration
            // only the lower bound applies, so 7000 stays 7000.
            if (durationMs > 0) {
                clampedPositionMs = RangesKt.coerceIn(positionMs, 0L, durationMs);
            } else {
                clampedPositionMs = positionMs;
                if (positionMs < 0) {
                    clampedPositionMs = 0;
                }
            }

            // The trace prints null for playbackState and playWhenReady when the player is null.
            StringBuilder append = StringConcat2.concat("engine=media3 stage=seek_requested targetMs=", clampedPositionMs, " playbackState=");
            Player player = this.player;
            StringBuilder append2 = append.append(player != null ? Integer.valueOf(player.getPlaybackState()) : null).append(" playWhenReady=");
            Player player2 = this.player;
            tracePrepare(append2.append(player2 != null ? Boolean.valueOf(player2.getPlayWhenReady()) : null).append(" playbackActive=").append(isPlaying()).toString());
            Player player3 = this.player;
            if (player3 != null) {
                player3.seekTo(clampedPositionMs);
            }
        }
    }

    @Override
    public long getCurrentPositionMs() {
        Player player;
        // Returns 0 before the first ready state or after release. A negative Media3 position is
        // reported as 0.
        if (!this.prepared || (player = this.player) == null) {
            return 0L;
        }
        long currentPosition = player.getCurrentPosition();
        return currentPosition < 0 ? 0 : currentPosition;
    }

    @Override
    public long getDurationMs() {
        // Unlike position, duration is read even before prepared. A missing player gives 0.
        Player player = this.player;
        return toValidDurationMs(player != null ? Long.valueOf(player.getDuration()) : null);
    }

    // An unset (-9223372036854775807) or negative duration counts as zero.
    private final long toValidDurationMs(Long value) {
        if (value != null) {
            long longValue = value.longValue();
            Long l = null;
            // For example, a Media3 duration of 183000 passes through unchanged, while -1 becomes
            // 0.
            if (longValue != -9223372036854775807L && longValue >= 0) {
                l = value;
            }
            if (l != null) {
                return l.longValue();
            }
        }
        return 0L;
    }

    @Override
    public void play() {
        // Ignored until prepared is set, so a tap during loading has no effect.
        if (this.prepared) {
            Player player = this.player;
            if (player != null) {
                player.play();
            }
        }
    }

    @Override
    public void pause() {
        // Like play(), this does nothing before the first ready state.
        if (this.prepared) {
            Player player = this.player;
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public void release() {
        // Clears the flag and callback before touching the player. Repeated calls find only nulls
        // and do nothing further.
        this.prepared = false;
        this.listener = null;
        ExoPlayer targetPlayer = this.player;
        Player.Listener targetListener = this.playerListener;
        // The listener is removed before release(), so the released player cannot call back into
        // this object.
        if (targetPlayer != null && targetListener != null) {
            targetPlayer.removeListener(targetListener);
        }
        if (targetPlayer != null) {
            targetPlayer.release();
        }
        this.player = null;
        this.playerListener = null;
    }

    @Override
    public boolean isPlaying() {
        // Without a player, nothing is playing. Otherwise, buffering with play requested also
        // counts as playing.
        Player currentPlayer = this.player;
        if (currentPlayer == null) {
            return false;
        }
        return Media3MinutesAudioPlayerKt.isMedia3PlaybackActive(this.prepared, currentPlayer.getPlayWhenReady(), currentPlayer.getPlaybackState());
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
