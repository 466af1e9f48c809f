package org.webrtc.mozi;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the EGL wrapper of the native WebRTC (mozi) media engine, which no registry serves.
 * The renderer is not rebuilt: the stand-in keeps the context/surface bookkeeping the callers rely on
 * (one surface at a time, shared contexts, released state) and draws nothing.
 */
public interface EglBase {

    /** A context other EglBase instances can share. */
    interface Context {
    }

    /** Config attributes: opaque surface. */
    int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};
    /** Config attributes: surface with an alpha channel. */
    int[] CONFIG_RGBA = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 8, 0x3040, 4, 0x3038};

    static EglBase create() {
        return new EglBase14(null, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext) {
        return new EglBase14(sharedContext, CONFIG_PLAIN);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase14(sharedContext, configAttributes);
    }

    void createSurface(Surface surface);

    void createSurface(SurfaceTexture surfaceTexture);

    Context getEglBaseContext();

    boolean hasSurface();

    int surfaceWidth();

    int surfaceHeight();

    void releaseSurface();

    void release();

    void makeCurrent();

    void detachCurrent();

    void swapBuffers();

    void swapBuffers(long presentationTimeStampNs);
}
