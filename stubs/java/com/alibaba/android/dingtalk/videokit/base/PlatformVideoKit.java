/*
 * The video kit SDK stand-in's player (the maker's player is not served): IVideoKit over the
 * platform's android.media.MediaPlayer, drawing into a TextureView. It tells its listeners as the
 * SDK's players do: prepared, start/play/pause, first frame (info 3), progress while playing,
 * completion and errors. Hardware decoder switches and config keys have no platform counterpart and
 * are kept only.
 */
package com.alibaba.android.dingtalk.videokit.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayer;
import com.alibaba.android.dingtalk.videokit.base.sdk.TaoLiveVideoViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformVideoKit implements IVideoKit, IMediaPlayer, TextureView.SurfaceTextureListener {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final FrameLayout container;
    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IMediaPlayLifecycleListener> listeners = new ArrayList<>();
    public final Map<String, String> configs = new HashMap<>();
    public TaoLiveVideoViewConfig config;
    private MediaPlayer player;
    private Surface surface;
    private String path;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int pendingSeekMs;
    private boolean muted;
    private boolean looping;
    private float playRate = 1f;
    public boolean hardwareHevc = true;
    public boolean hardwareAvc = true;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                int position = player.getCurrentPosition();
                for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
                    // The buffer percentage is always 100, since MediaPlayer's buffering updates
                    // are not listened for.
                    l.onMediaProgressChanged(position, 100, player.getDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public PlatformVideoKit(Context context) {
        container = new FrameLayout(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initConfig(TaoLiveVideoViewConfig config) {
        this.config = config;
    }

    @Override
    public void putConfig(String key, String value) {
        configs.put(key, value);
    }

    @Override
    public ViewGroup getView() {
        return container;
    }

    @Override
    public View getMediaRenderView() {
        return textureView;
    }

    @Override
    public void setup() {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            applyVolumeAndRate();
            if (pendingSeekMs > 0) {
                player.seekTo(pendingSeekMs);
            }
            for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
                l.onMediaPrepared(this);
            }
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
                l.onMediaInfo(this, what, extra, 0, null);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
                l.onMediaComplete(this);
            }
        });
        // Returning true marks the error handled, so MediaPlayer does not go on to call the
        // completion listener and listeners get no onMediaComplete after onMediaError.
        player.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTask);
            for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
                l.onMediaError(this, what, extra);
            }
            return true;
        });
        player.setLooping(looping);
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setVideoPath(String path) {
        this.path = path;
        setup();
        prepared = false;
        pendingSeekMs = 0;
        try {
            // reset() puts the MediaPlayer back in its idle state, the only state where
            // setDataSource may be called on a player that already had a source.
            player.reset();
            player.setLooping(looping);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
                l.onMediaError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolumeAndRate();
    }

    @Override
    public void seekTo(int positionMs) {
        if (player != null && prepared) {
            player.seekTo(positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public void start() {
        if (player == null && path != null) {
            setVideoPath(path);
        }
        if (player == null || !prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        boolean resumed = player.getCurrentPosition() > 0;
        player.start();
        for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
            if (resumed) {
                l.onMediaPlay(this);
            } else {
                l.onMediaStart(this);
            }
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
                l.onMediaPause(this, true);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return player != null && prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null && prepared ? player.getVideoHeight() : 0;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    @Override
    public boolean isLoop() {
        return looping;
    }

    @Override
    public void setPlayRate(float rate) {
        playRate = rate;
        applyVolumeAndRate();
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        container.setKeepScreenOn(keepScreenOn);
    }

    @Override
    public void setHardwareHevc(boolean enabled) {
        hardwareHevc = enabled;
    }

    @Override
    public void setHardwareAvc(boolean enabled) {
        hardwareAvc = enabled;
    }

    @Override
    public void onCompletion() {
        handler.removeCallbacks(progressTask);
        for (IMediaPlayLifecycleListener l : new ArrayList<>(listeners)) {
            l.onMediaComplete(this);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    public void destroy() {
        release();
        listeners.clear();
    }

    @Override
    public void registerMediaLifecycleListener(IMediaPlayLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterMediaLifecycleListener(IMediaPlayLifecycleListener listener) {
        listeners.remove(listener);
    }

    private void applyVolumeAndRate() {
        if (player == null || !prepared) {
            return;
        }
        float volume = muted ? 0f : 1f;
        player.setVolume(volume, volume);
        try {
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(playRate));
            if (!playing) {
                // Setting a speed starts playback; a paused player stays paused.
                player.pause();
            }
        } catch (RuntimeException ignored) {
            // The platform player refuses rates it cannot play; the last rate stays.
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView it may release the SurfaceTexture, so nothing must be
        // drawn into it afterwards; the player's surface was cleared above for that reason.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
