package unnamed;

import org.webrtc.mozi.RendererCommon;

/**
 * The renderer's events as the bundle EGL renderer and its views report them: the first frame and
 * resolution of RendererEvents, the start and stop of rendering, a damaged surface (handled or
 * not) and the renderer's release.
 */
public interface RenderListener extends RendererCommon.RendererEvents {
    void onRenderStarted();

    void onRenderStopped();

    /** Whether the listener recovers a damaged surface itself; if not, the EGL error stands. */
    default boolean handleDamageSurface() {
        return false;
    }

    default void onRelease() {
    }
}
