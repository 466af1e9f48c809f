package unnamed;

/**
 * One GL framebuffer FramebufferCache keeps per size and target: its handle and the size it was
 * made for.
 */
public class CachedFramebuffer {

    public final int handle;
    public int width;
    public int height;

    public CachedFramebuffer(int handle) {
        this.handle = handle;
    }
}
