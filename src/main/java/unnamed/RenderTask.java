package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * The surface step of FrameBundleEglRender, run on its render thread whenever the view's target
 * (a Surface or SurfaceTexture, or none) changes: it makes the EGL surface on the target, clears it
 * once and reports the render started, or, with the target gone, drops the EGL surface and reports
 * the render stopped. Frames are drawn only while its state is SURFACE_READY on a valid target.
 */
public class RenderTask implements Runnable {
    public static final int NO_SURFACE = 0;
    public static final int SURFACE_READY = 1;

    public volatile int state;
    public volatile Object target;
    /** The target the current EGL surface was made on. */
    public Object surfaceTarget;
    public EglSurface eglSurface;
    public float[] clearColor = new float[4];
    public RenderListener listener;
    public boolean skipDetach;

    public RenderTask(int state) {
        this.state = state;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public void setEglSurface(EglSurface eglSurface) {
        this.eglSurface = eglSurface;
    }

    public void setClearColor(float[] clearColor) {
        this.clearColor = clearColor;
    }

    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    public void setSkipDetach(boolean skipDetach) {
        this.skipDetach = skipDetach;
    }

    public boolean isSurfaceValid() {
        final Object current = target;
        if (current instanceof Surface) {
            return ((Surface) current).isValid();
        }
        return current != null;
    }

    public boolean canRender() {
        return state == SURFACE_READY && isSurfaceValid();
    }

    @Override
    public void run() {
        final EglSurface surface = eglSurface;
        if (surface == null) {
            return;
        }
        final Object current = target;
        if (current != surfaceTarget && surface.hasSurface()) {
            releaseSurface(surface);
        }
        if (current == null || surface.hasSurface()) {
            return;
        }
        if (current instanceof Surface) {
            surface.createSurface((Surface) current);
        } else if (current instanceof SurfaceTexture) {
            surface.createSurface((SurfaceTexture) current);
        } else {
            return;
        }
        surfaceTarget = current;
        surface.makeCurrent();
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surface.swapBuffers();
        state = SURFACE_READY;
        if (listener != null) {
            listener.onRenderStarted();
        }
    }

    public void releaseSurface(EglSurface surface) {
        state = NO_SURFACE;
        surfaceTarget = null;
        if (!skipDetach) {
            surface.detachCurrent();
        }
        surface.releaseSurface();
        if (listener != null) {
            listener.onRenderStopped();
        }
    }
}
