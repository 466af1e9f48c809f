package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView as a compositor's preview window: while the view's surface exists its listener is
 * told the Surface and its size (again on each resize), and null with 0 x 0 once it is destroyed.
 */
public class TexturePreviewTarget implements TextureView.SurfaceTextureListener {

    public interface SurfaceListener {
        void onSurfaceChanged(Surface surface, int width, int height);
    }

    public final TextureView view;
    public SurfaceListener listener;
    public Surface surface;
    public int width;
    public int height;

    public TexturePreviewTarget(TextureView view) {
        this.view = view;
        view.setSurfaceTextureListener(this);
        if (view.isAvailable()) {
            onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        }
    }

    /** A listener set while the surface exists is told it at once. */
    public void setListener(SurfaceListener listener) {
        this.listener = listener;
        if (listener != null && surface != null) {
            listener.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.surface = new Surface(texture);
        onSurfaceTextureSizeChanged(texture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.width = width;
        this.height = height;
        if (listener != null) {
            listener.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (listener != null) {
            listener.onSurfaceChanged(null, 0, 0);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
