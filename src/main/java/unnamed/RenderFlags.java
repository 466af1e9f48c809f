package unnamed;

/**
 * A texture's sampling state, shared by identity: a texture and each texture slot of a render's
 * buffers start at DEFAULT.
 */
public final class RenderFlags {
    public static final RenderFlags DEFAULT = new RenderFlags();

    private RenderFlags() {
    }
}
