package owt.conference.egl.texture;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import android.annotation.NonNull;

public class SafeTextureSurface extends Surface {
    @NonNull
    public final SurfaceTexture surfaceTexture;
    public SafeTextureSurface(@NonNull SurfaceTexture surfaceTexture) {
        super(surfaceTexture);
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * Returns whether this object is currently a valid Surface.
     * <p>
     * On API 26 and above the surface is also treated as invalid once its
     * backing {@link SurfaceTexture} has been released.
     * @return Returns true if the surface hasn't been released yet.
     */
    @Override
    public boolean isValid() {
        boolean isValid = super.isValid();
        // SurfaceTexture.isReleased() exists only from API 26, so older versions fall back to the
        // Surface's own validity.
        if (isValid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !surfaceTexture.isReleased();
        }
        return isValid;
    }
}
