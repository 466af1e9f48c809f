package unnamed;

import android.view.Surface;

import com.taobao.taopai.graphics.SurfaceTextureHolder;

/**
 * Hands a new surface to its holder on the holder's (main) thread, where the surface callbacks
 * run.
 */
public final class SurfaceResetRunnable implements Runnable {
    public final SurfaceTextureHolder holder;
    public final Surface surface;

    public SurfaceResetRunnable(SurfaceTextureHolder holder, Surface surface) {
        this.holder = holder;
        this.surface = surface;
    }

    @Override
    public void run() {
        holder.resetSurface(surface);
    }
}
