/*
 * Adapts an EglSurface to EglControlAdapter. The constructor requires the surface's EGL base to be
 * an EglBase14 and creates a new EglBase14 from it. Render handlers come straight from the
 * surface, and release frees the surface and then notifies an optional listener.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Handler;

import org.webrtc.mozi.EglBase14;

import owt.conference.egl.EglControlAdapter;

/**
 * A wrapper of EglSurface
 */
public class EglControlWrapper extends EglControlAdapter {

    public ReleaseListener listener;
    public EglSurface host;

    public EglControlWrapper(@NonNull EglSurface eglResource) {
        host = eglResource;
        if (!(host.getEglBase() instanceof EglBase14)) {
            Preconditions2.fail("eglResource should have an EglBase14");
            // If fail returns, throw null raises a NullPointerException, so construction never
            // completes without an EglBase14.
            throw null;
        } else {
            eglBase = new EglBase14(((EglBase14) host.getEglBase()));
        }
    }

    public void setReleaseListener(ReleaseListener listener) {
        this.listener = listener;
    }

    @Override
    public Handler getRenderHandler(String identity) {
        return host.getRenderHandler(identity);
    }

    @Override
    public void release() {
        // The listener is called only after releaseSurface returns, and it receives this wrapper.
        releaseSurface();
        if (listener != null) {
            listener.onReleased(this);
        }
    }

    public interface ReleaseListener {
        void onReleased(EglControlWrapper wrapper);
    }
}
