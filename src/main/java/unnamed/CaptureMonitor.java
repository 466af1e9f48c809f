package unnamed;

import android.os.SystemClock;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceTextureHelper;

import owt.conference.videoeffect.McsTextureFilter;

/**
 * Watches a capture's frames: its filter counts each frame that passes the capture's effect
 * pipeline; the statistics tell the frames since the capture started, their rate and how long the
 * first frame took.
 */
public class CaptureMonitor {
    public final String name;
    private long startMs = SystemClock.elapsedRealtime();
    private long firstFrameMs = -1;
    private long lastFrameMs = -1;
    private long frames;

    public final McsTextureFilter filter = new McsTextureFilter() {
        @Override
        public String getName() {
            return name + "-monitor";
        }

        @Override
        public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
            onFrame();
        }
    };

    public CaptureMonitor(String name) {
        this.name = name;
        filter.setWorking(true);
    }

    public synchronized void onFrame() {
        frames++;
        lastFrameMs = SystemClock.elapsedRealtime();
    }

    public synchronized void onFirstFrame() {
        if (firstFrameMs < 0) {
            firstFrameMs = SystemClock.elapsedRealtime() - startMs;
        }
    }

    /** A new capture: the counts start again. */
    public synchronized void reset() {
        startMs = SystemClock.elapsedRealtime();
        firstFrameMs = -1;
        lastFrameMs = -1;
        frames = 0;
    }

    public synchronized String getFrameStatistics() {
        long spanMs = lastFrameMs - startMs;
        float fps = spanMs > 0 ? frames * 1000f / spanMs : 0f;
        return name + ": frames=" + frames + ", fps=" + String.format(java.util.Locale.US, "%.1f", fps)
                + ", firstFrameMs=" + firstFrameMs;
    }
}
