/*
 * Makes no EGL calls and draws nothing. It only tracks one surface object, a shared context
 * handle, and the current and released flags. These feed the same exceptions the engine throws on
 * misuse.
 */
package org.webrtc.mozi;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the EGL 1.4 implementation of the native WebRTC (mozi) media engine's EglBase, which
 * no registry serves: a plain stand-in (no EGL calls, nothing drawn) keeping the state callers read.
 */
public class EglBase14 implements EglBase {

    /** The context handle of one instance: the shared one where a context was handed in. */
    private static final class Context implements EglBase.Context {
    }

    private final EglBase.Context context;
    private final int[] configAttributes;
    private Object surface;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean current;
    private boolean released;

    public EglBase14(EglBase.Context sharedContext, int[] configAttributes) {
        this.context = sharedContext != null ? sharedContext : new Context();
        this.configAttributes = configAttributes;
    }

    /** A new instance sharing the other's context and config. */
    public EglBase14(EglBase14 shared) {
        this(shared.getEglBaseContext(), shared.configAttributes);
    }

    /**
     * This stub always returns true. WebRTC's EglBase14 answers from the device's SDK level.
     */
    public static boolean isEGL14Supported() {
        return true;
    }

    private void checkNotReleased() {
        if (released) {
            throw new RuntimeException("This object has been released");
        }
    }

    private void setSurface(Object nativeWindow) {
        checkNotReleased();
        if (surface != null) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        surface = nativeWindow;
    }

    @Override
    public void createSurface(Surface surface) {
        setSurface(surface);
    }

    @Override
    public void createSurface(SurfaceTexture surfaceTexture) {
        setSurface(surfaceTexture);
    }

    @Override
    public EglBase.Context getEglBaseContext() {
        return context;
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }

    @Override
    public int surfaceWidth() {
        // Always 0 in this stub, because nothing sets the size. WebRTC's EglBase14 queries the EGL
        // surface for its size.
        return surfaceWidth;
    }

    @Override
    public int surfaceHeight() {
        return surfaceHeight;
    }

    @Override
    public void releaseSurface() {
        surface = null;
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    @Override
    public void release() {
        checkNotReleased();
        releaseSurface();
        detachCurrent();
        released = true;
    }

    @Override
    public void makeCurrent() {
        checkNotReleased();
        if (surface == null) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
        current = true;
    }

    @Override
    public void detachCurrent() {
        current = false;
    }

    @Override
    public void swapBuffers() {
        checkNotReleased();
        if (surface == null) {
            throw new RuntimeException("No EGLSurface - can't swap buffers");
        }
    }

    @Override
    public void swapBuffers(long presentationTimeStampNs) {
        swapBuffers();
    }
}
