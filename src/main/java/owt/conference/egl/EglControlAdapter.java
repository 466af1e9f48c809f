/*
 * Forwards each EglSurface operation to a public EglBase field, so a subclass or caller only has
 * to assign that field. While the field is null, void calls do nothing and queries report no
 * surface and a size of zero.
 */
package owt.conference.egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.webrtc.mozi.EglBase;

import unnamed.EglSurface;

public abstract class EglControlAdapter implements EglSurface{
    /**
     * Starts null; nothing in this class creates, assigns or releases it.
     */
    public EglBase eglBase;

    @Override
    public void createSurface(Surface surface) {
        if (null!=eglBase){
            eglBase.createSurface(surface);
        }
    }

    @Override
    public void createSurface(SurfaceTexture texture) {
        if (null!=eglBase){
            eglBase.createSurface(texture);
        }
    }

    @Override
    public void makeCurrent() {
        if (null!=eglBase){
            eglBase.makeCurrent();
        }
    }

    @Override
    public void swapBuffers() {
        if (null!=eglBase){
            eglBase.swapBuffers();
        }
    }

    @Override
    public void swapBuffers(long l) {
        // The long argument is passed unchanged to EglBase.swapBuffers.
        if (null!=eglBase){
            eglBase.swapBuffers(l);
        }
    }

    @Override
    public void detachCurrent() {
        if (null!=eglBase){
            eglBase.detachCurrent();
        }
    }

    @Override
    public void releaseSurface() {
        if (null!=eglBase){
            eglBase.releaseSurface();
        }
    }

    @Override
    public boolean hasSurface() {
        return null!=eglBase&&eglBase.hasSurface();
    }

    @Override
    public int surfaceWidth() {
        // Zero is returned when no EglBase is set, consistent with hasSurface returning false in
        // that case.
        return null!=eglBase?eglBase.surfaceWidth():0;
    }

    @Override
    public int surfaceHeight() {
        return null!=eglBase?eglBase.surfaceHeight():0;
    }

    @Override
    public EglBase getEglBase() {
        return eglBase;
    }
}
