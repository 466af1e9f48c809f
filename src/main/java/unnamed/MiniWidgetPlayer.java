package unnamed;

import android.view.View;

import com.alibaba.lightapp.runtime.miniapp.IMiniWidget;

/**
 * Contract for a video player hosted in a mini widget: play binds a URL to a view area and to a
 * listener that receives size, completion, error and buffering events, and the remaining methods
 * control playback and teardown.
 */
public interface MiniWidgetPlayer {
    void play(IMiniWidget iMiniWidget, PlayerListener playerListener, View videoArea, String videoUrl, boolean auto);

    /**
     * Pauses the video.
     */
    void pause();

    void destroy();

    /**
     * Seeks to the position.
     */
    void seekTo(int msec);

    /**
     * Check whether video is playing
     */
    boolean isPlaying();

    interface PlayerListener {
        void onSizeChanged(int width, int height);

        void onCompletion();

        void onError(int what, int extra, int times);

        void onBufferingUpdate(int size, int total);
    }

    void release();

    void setMuted(boolean muted);
}
