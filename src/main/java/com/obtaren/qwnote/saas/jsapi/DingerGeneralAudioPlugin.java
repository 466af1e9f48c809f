/*
 * Handles the generalAudio JS call by dispatching its "action" field to a GeneralAudioPlayer: play
 * loads a remote http or https URL, while pause, resume, stop and seek act on whatever is loaded.
 * The player is injected or, when absent, built in onCreate from the web view's context and
 * released in onDestroy; any call while it is null fails. Code 2 marks bad parameters and code 3 a
 * player that is missing, refuses or fails. The Media3 implementation keeps one ExoPlayer at a
 * time plus the pending play callback, which answers JS when playback is ready, fails on a player
 * error, or is failed when a new play or a stop replaces it.
 */
package com.obtaren.qwnote.saas.jsapi;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.common.C;

import com.obtaren.qwnote.base.api.QNTrace;
import com.obtaren.qwnote.webview.jsapi.JsApi;
import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONObject;

import unnamed.JsApiResponders;

/**
 * Plays one remote HTTP/HTTPS audio URL for the internal Dinger JS module.
 */
public final class DingerGeneralAudioPlugin extends LiteJsApiPlugin {

    public static final String MODULE = "internal.dinger";

    private static final String TAG = "DingerGeneralAudio";
    private static final String TRACE_MODULE = "QNSaaS";

    private static final String ACTION_PLAY = "play";
    private static final String ACTION_PAUSE = "pause";
    private static final String ACTION_RESUME = "resume";
    private static final String ACTION_STOP = "stop";
    private static final String ACTION_SEEK = "seek";

    /**
     * Codes passed to responder.fail: 2 for missing or malformed parameters, 3 when the player is
     * unavailable, refuses a command or cannot play.
     */
    private static final int ERROR_PARAMS = 2;
    private static final int ERROR_OPERATION = 3;

    /**
     * Null before onCreate when the no-arg constructor is used, and again after onDestroy.
     */
    private GeneralAudioPlayer audioPlayer;

    public DingerGeneralAudioPlugin() {
        // Passing null defers player creation to onCreate, which needs the web view's context.
        this(null);
    }

    /**
     * Creates a plugin with an injected player.
     */
    public DingerGeneralAudioPlugin(GeneralAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onCreate() {
        // An injected player is kept as is; only a missing one is built here.
        if (audioPlayer == null) {
            audioPlayer = new Media3GeneralAudioPlayer(getWebView().getContext());
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field makes later generalAudio calls fail with "audio player is unavailable"
        // instead of reaching a released player.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @JsApi
    public void generalAudio(
        JSONObject params,
        JsApiResponder responder
    ) {
        // optString yields an empty string when "action" is absent, so a missing action and an
        // empty one are rejected alike.
        String action = params.optString("action");
        if (action.isEmpty()) {
            responder.fail(ERROR_PARAMS, "action is required");
            return;
        }

        // The field is copied to a local so every branch below works on the same instance.
        GeneralAudioPlayer player = audioPlayer;
        if (player == null) {
            responder.fail(ERROR_OPERATION, "audio player is unavailable");
            return;
        }

        switch (action) {
            case ACTION_PLAY:
                play(params, responder, player);
                break;
            case ACTION_PAUSE:
                // pause, resume and seek return false when nothing usable is loaded, which
                // respondCommand turns into a code 3 failure with the given message.
                respondCommand(
                    player.pause(),
                    "no audio to pause",
                    responder
                );
                break;
            case ACTION_RESUME:
                respondCommand(
                    player.resume(),
                    "no audio to resume",
                    responder
                );
                break;
            case ACTION_STOP:
                // Media3GeneralAudioPlayer.stop always returns true, so this message only appears
                // with a player whose stop can return false.
                respondCommand(
                    player.stop(),
                    "failed to stop audio",
                    responder
                );
                break;
            case ACTION_SEEK:
                seek(params, responder, player);
                break;
            default:
                responder.fail(
                    ERROR_PARAMS,
                    "unsupported action: " + action
                );
                break;
        }
    }

    private void play(
        JSONObject params,
        JsApiResponder responder,
        GeneralAudioPlayer player
    ) {
        // Only a JSON string is accepted; a number or object under "url" becomes null and is
        // reported as invalid.
        Object urlValue = params.opt("url");
        String url = urlValue instanceof String
            ? (String) urlValue
            : null;
        if (url == null || !isHttpUrl(url)) {
            responder.fail(ERROR_PARAMS, "url is invalid");
            return;
        }

        QNTrace.i(TRACE_MODULE, TAG, "play requested");
        // The responder is answered from the callback, not here, so the JS call stays open until
        // the media is ready or fails.
        player.play(url, new GeneralAudioPlayerCallback() {
            @Override
            public void onSuccess() {
                QNTrace.i(TRACE_MODULE, TAG, "play prepared");
                JsApiResponders.success(responder);
            }

            @Override
            public void onError(int code, String message) {
                // The player's own code and message are forwarded; Media3GeneralAudioPlayer always
                // uses code 3.
                responder.fail(code, message);
            }
        });
    }

    private boolean isHttpUrl(String url) {
        // Blank strings are rejected before any parsing.
        if (url.trim().isEmpty()) {
            return false;
        }

        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            return scheme != null
                && ("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null
                && !uri.getHost().isEmpty();
        } catch (URISyntaxException ignored) {
            // Strings the URI parser rejects, such as ones containing spaces, count as not http.
            return false;
        }
    }

    private void seek(
        JSONObject params,
        JsApiResponder responder,
        GeneralAudioPlayer player
    ) {
        Object positionValue = params.opt("position");
        // A numeric string such as "5" is not a Number and is rejected, not parsed.
        if (!(positionValue instanceof Number)) {
            responder.fail(ERROR_PARAMS, "position is required");
            return;
        }

        // Position is given in seconds and must fit into milliseconds as a long.
        double position = ((Number) positionValue).doubleValue();
        // The upper bound keeps position * 1000 within long range; NaN, infinities and negatives
        // are rejected first.
        if (!Double.isFinite(position)
            || position < 0
            || position > Long.MAX_VALUE / 1000.0) {
            responder.fail(ERROR_PARAMS, "position is invalid");
            return;
        }

        // Rounds to the nearest millisecond, e.g. 2.5 s gives 2500 and 1.0006 s gives 1001.
        long positionMs = Math.round(position * 1000);
        respondCommand(
            player.seek(positionMs),
            "no audio to seek",
            responder
        );
    }

    private void respondCommand(
        boolean accepted,
        String message,
        JsApiResponder responder
    ) {
        // Turns a command's boolean result into success or a code 3 failure.
        if (accepted) {
            JsApiResponders.success(responder);
        } else {
            responder.fail(ERROR_OPERATION, message);
        }
    }

    /**
     * Audio player behind the general audio API.
     */
    public interface GeneralAudioPlayer {
        /**
         * The plugin answers play through the callback and treats a false return from the other
         * commands as a failure.
         */
        void play(String url, GeneralAudioPlayerCallback callback);
        boolean pause();
        boolean resume();
        boolean stop();
        boolean seek(long positionMs);
        void release();
    }

    /**
     * Media3GeneralAudioPlayer clears its pending reference before invoking either method, so each
     * play gets at most one of them.
     */
    public interface GeneralAudioPlayerCallback {
        void onSuccess();

        void onError(int code, String message);
    }

    /**
     * Media3-backed implementation of {@link GeneralAudioPlayer}.
     */
    public static final class Media3GeneralAudioPlayer
        implements GeneralAudioPlayer
    {
        /**
         * The application context is stored instead of the passed one, so players built later do
         * not depend on the caller's context.
         */
        private final Context context;

        /**
         * The current ExoPlayer, or null when nothing was played, after stop, after release, or
         * after a playback error.
         */
        private ExoPlayer player;
        /**
         * Set by play and cleared once it has been answered, dropped on release, or replaced; at
         * most one exists at a time.
         */
        private GeneralAudioPlayerCallback pendingPlayCallback;

        public Media3GeneralAudioPlayer(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void play(
            String url,
            GeneralAudioPlayerCallback callback
        ) {
            // An earlier play still waiting is answered with an error and its player released
            // first, so only one player exists and no callback is left hanging.
            failPendingPlay("audio play was replaced");
            releasePlayer();

            ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
            player = exoPlayer;
            pendingPlayCallback = callback;

            // Usage media, content type speech; the player handles audio focus.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .build();
            exoPlayer.setAudioAttributes(audioAttributes, true);
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // The listener captures its own exoPlayer and ignores events once that player
                    // has been replaced or released.
                    if (player != exoPlayer) {
                        return;
                    }

                    // Only the first ready state answers the caller; later ready states, e.g.
                    // after a seek, find the callback already null.
                    if (state == Player.STATE_READY) {
                        GeneralAudioPlayerCallback pending =
                            pendingPlayCallback;
                        pendingPlayCallback = null;
                        if (pending != null) {
                            pending.onSuccess();
                        }
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    if (player != exoPlayer) {
                        return;
                    }

                    QNTrace.e(
                        TRACE_MODULE,
                        TAG,
                        "play failed, mediaError=" + error.getErrorCodeName()
                    );
                    GeneralAudioPlayerCallback pending =
                        pendingPlayCallback;
                    pendingPlayCallback = null;
                    if (pending != null) {
                        pending.onError(ERROR_OPERATION, "failed to play audio");
                    }
                    // After an error the player is released, so pause, resume and seek return
                    // false until the next play.
                    releasePlayer();
                }
            });

            exoPlayer.setMediaItem(MediaItem.fromUri(url));
            // Setting playWhenReady before prepare makes playback start by itself as soon as the
            // media is ready.
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.prepare();
        }

        @Override
        public boolean pause() {
            ExoPlayer exoPlayer = player;
            // Idle means not prepared or released by a failure, ended means played to the end;
            // both count as nothing to pause.
            if (exoPlayer == null
                || exoPlayer.getPlaybackState() == Player.STATE_IDLE
                || exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                return false;
            }

            exoPlayer.pause();
            return true;
        }

        @Override
        public boolean resume() {
            ExoPlayer exoPlayer = player;
            if (exoPlayer == null || exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                return false;
            }

            // Resuming after the end restarts from the beginning instead of doing nothing.
            if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                exoPlayer.seekTo(0L);
            }
            exoPlayer.play();
            return true;
        }

        @Override
        public boolean stop() {
            // Reports success even when nothing was loaded.
            failPendingPlay("audio play was stopped");
            releasePlayer();
            return true;
        }

        @Override
        public boolean seek(long positionMs) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer == null || exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                return false;
            }

            exoPlayer.seekTo(positionMs);
            return true;
        }

        @Override
        public void release() {
            // Unlike stop, the pending callback is dropped without being answered.
            pendingPlayCallback = null;
            releasePlayer();
        }

        private void failPendingPlay(String message) {
            GeneralAudioPlayerCallback pending = pendingPlayCallback;
            pendingPlayCallback = null;
            if (pending != null) {
                pending.onError(ERROR_OPERATION, message);
            }
        }

        private void releasePlayer() {
            ExoPlayer exoPlayer = player;
            // The field is cleared before release, so listener events from this player fail the
            // identity check and are ignored.
            player = null;
            if (exoPlayer != null) {
                exoPlayer.release();
            }
        }
    }
}
