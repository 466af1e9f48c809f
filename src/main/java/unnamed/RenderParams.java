package unnamed;

/**
 * A render's stream loading policies (RtcRender.setRenderParams): with load policy 1 a bound
 * stream loads at once, with unload policy 1 an unbound stream stops loading at once.
 */
public class RenderParams {
    public int loadPolicy = 1;
    public int unloadPolicy;

    public int getLoadPolicy() {
        return loadPolicy;
    }

    public int getUnloadPolicy() {
        return unloadPolicy;
    }
}
