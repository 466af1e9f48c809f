package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import org.webrtc.mozi.EglBase;

/**
 * An EGL drawing surface a video track renders into: its EGL context and surface (made on a view's
 * Surface or SurfaceTexture), the render thread's handler, and its release.
 */
public interface EglSurface {
    void createSurface(Surface surface);

    void createSurface(SurfaceTexture texture);

    void makeCurrent();

    void swapBuffers();

    void swapBuffers(long presentationTimeStampNs);

    void detachCurrent();

    void releaseSurface();

    boolean hasSurface();

    int surfaceWidth();

    int surfaceHeight();

    EglBase getEglBase();

    /** The handler of the render thread that draws for identity. */
    Handler getRenderHandler(String identity);

    void release();
}
