package org.webrtc.mozi;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the capture surface helper of the native WebRTC (mozi) media engine, which no
 * registry serves. The GL side is not rebuilt: the helper holds a SurfaceTexture for the capturer to
 * write into and the settings its callers make (size, rotation, filter, fps keeper, listener), and
 * reports create/dispose/release to the monitor; it turns no texture into frames.
 */
public class SurfaceTextureHelper implements org.webrtc.mozi.cache.Cache.Entry {

    /** Counts the lifecycle of helpers by name. */
    public interface Monitor {
        void onCreate(String name);

        void onRelease(String name);

        void onDispose(String name);
    }

    /** The texture of a captured frame as it passes the filters; a filter may replace it. */
    public static class TextureInfo {
        public int id;
        public int width;
        public int height;
        public VideoFrame.TextureBuffer.Type type;
        /** 4x4 column-major texture transform. */
        public float[] transformMatrix;
        public int textureRotation;
    }

    /** Processes each captured texture on the GL thread before it becomes a frame. */
    public interface TextureFilter {
        void filter(EglBase eglBase, TextureInfo textureInfo);

        boolean isWorking();

        void release();
    }

    public static volatile Monitor sMonitor;

    private final String name;
    private final EglBase.Context sharedContext;
    private final long nativeMcsConfig;
    private final SurfaceTexture surfaceTexture;
    private VideoSink listener;
    private TextureFilter textureFilter;
    private FpsKeeper fpsKeeper;
    private int textureWidth;
    private int textureHeight;
    private int frameRotation;
    private boolean disposed;

    private SurfaceTextureHelper(String name, EglBase.Context sharedContext, long nativeMcsConfig) {
        this.name = name;
        this.sharedContext = sharedContext;
        this.nativeMcsConfig = nativeMcsConfig;
        this.surfaceTexture = new SurfaceTexture(0);
        Monitor monitor = sMonitor;
        if (monitor != null) {
            monitor.onCreate(name);
        }
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext, long nativeMcsConfig) {
        return new SurfaceTextureHelper(threadName, sharedContext, nativeMcsConfig);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public synchronized void startListening(VideoSink listener) {
        if (this.listener != null) {
            throw new IllegalStateException("SurfaceTextureHelper listener has already been set.");
        }
        this.listener = listener;
    }

    public synchronized void stopListening() {
        this.listener = null;
    }

    public synchronized void setTextureSize(int textureWidth, int textureHeight) {
        if (textureWidth <= 0 || textureHeight <= 0) {
            throw new IllegalArgumentException("Texture size must be positive");
        }
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        surfaceTexture.setDefaultBufferSize(textureWidth, textureHeight);
    }

    public synchronized void setFrameRotation(int rotation) {
        this.frameRotation = rotation;
    }

    public synchronized void setTextureFilter(TextureFilter filter) {
        this.textureFilter = filter;
    }

    public synchronized void setFpsKeeper(FpsKeeper fpsKeeper) {
        this.fpsKeeper = fpsKeeper;
    }

    public void dispose() {
        dispose(false);
    }

    // stand-in: no evidence of the engine's behaviour (a cached helper, McsRtcSDK's cache pool): back in the pool
    // it stops listening, taken again it needs nothing, dropped it is disposed.
    @Override
    public void recycle() {
        stopListening();
    }

    @Override
    public void reuse() {
    }

    @Override
    public void cleanup() {
        dispose();
    }

    /** Stops listening, releases the filter and the SurfaceTexture; a second call does nothing. */
    public void dispose(boolean sync) {
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            listener = null;
        }
        Monitor monitor = sMonitor;
        if (monitor != null) {
            monitor.onDispose(name);
        }
        if (textureFilter != null) {
            textureFilter.release();
        }
        surfaceTexture.release();
        if (monitor != null) {
            monitor.onRelease(name);
        }
    }
}
