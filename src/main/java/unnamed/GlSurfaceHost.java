/*
 * Abstracts a GL surface view: size and enabled queries, visibility and Z-order, renderer and
 * render-mode setup, and queuing tasks or render requests.
 */
package unnamed;

import android.opengl.GLSurfaceView;

public interface GlSurfaceHost {
    boolean isEnabled();
    int getWidth();
    int getHeight();
    void setZOrderOnTop(boolean onTop);
    void setVisibility(int visibility);
    void setRenderer(GLSurfaceView.Renderer renderer);
    void setRenderMode(int mode);
    void queueEvent(Runnable task);
    void requestRender();
}
