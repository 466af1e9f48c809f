/*
 * Wraps a SurfaceViewRenderer for showing a stream: startRendering initializes it with the stored
 * EGL context, stopRendering releases it, and the rendering flag turns repeated calls into no-ops.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.SurfaceViewRenderer;

import owt.base.api.IStream;

public class VideoRenderer {

    public EglBase.Context eglContext;
    public SurfaceViewRenderer renderer;
    public boolean rendering;

    public VideoRenderer(Context context, EglBase.Context eglContext) {
        this.eglContext = eglContext;
        this.renderer = new SurfaceViewRenderer(context);
    }

    public View getView() {
        return renderer;
    }

    public void stopRendering() {
        if (!rendering) {
            return;
        }
        rendering = false;
        renderer.release();
    }

    public void startRendering() {
        if (rendering) {
            return;
        }
        rendering = true;
        renderer.init(eglContext, null);
    }

    public void attachStream(IStream stream) {
        // rendering is not checked, so a stream can be attached before startRendering.
        stream.attach(renderer);
    }
}
