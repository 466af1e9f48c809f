/*
 * Turns a SurfaceTexture into the holder's Surface and applies the swap on the main thread:
 * directly when already there, otherwise by posting it. It also carries an image description
 * consumer for readers of the holder.
 */
package com.taobao.taopai.graphics;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.util.ThreadCompat;

import unnamed.SurfaceResetRunnable;
import java.util.function.Consumer;
import unnamed.DescribableSurfaceHolder;

public class SurfaceTextureHolder extends AbstractSurfaceHolder implements DescribableSurfaceHolder {
    public final Handler handler;

    public Consumer<ImageDescription> descriptionSource;

    public SurfaceTexture surfaceTexture;

    public SurfaceTextureHolder() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Consumer<ImageDescription> getDescriptionSource() {
        return descriptionSource;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public final void resetSurface(Surface surface) {
        // Zero sizes mean only the destroyed and created callbacks run, never surfaceChanged.
        updateSurface(surface, 0, 0, 0);
    }

    public void setDescriptionSource(Consumer<ImageDescription> descriptionSource) {
        this.descriptionSource = descriptionSource;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        // The texture field changes at once on the caller's thread, while the surface swap may run
        // later on the main thread; a null texture clears the surface.
        this.surfaceTexture = texture;
        Surface surface = (null != texture) ? new Surface(texture) : null;
        if (ThreadCompat.isOnHandlerThread(handler)) {
            resetSurface(surface);
        } else {
            handler.post(new SurfaceResetRunnable(this, surface));
        }
    }
}
