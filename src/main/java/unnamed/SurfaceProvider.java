package unnamed;

import android.view.Surface;

/**
 * The surface a render view's video and its background drawable share: the render manager hands
 * it the view's surface while the surface lives, and the background draws into it.
 */
public class SurfaceProvider {
    public final String name;
    /** How many drawers share the surface. */
    public final int users;
    private volatile Surface surface;

    public SurfaceProvider(String name, int users) {
        this.name = name;
        this.users = users;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** The live surface, or null. */
    public Surface getSurface() {
        Surface current = surface;
        return current != null && current.isValid() ? current : null;
    }
}
