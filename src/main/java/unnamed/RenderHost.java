package unnamed;

import android.view.View;

/**
 * A view group that hosts the drawing for stub views inside it (FrameStubView finds the nearest one
 * up its hierarchy and draws in the host's rect).
 */
public interface RenderHost {
    /** Whether the host draws for this child. */
    boolean accepts(View child);

    /** Whether the host can draw now; a stub drops its frames while it cannot. */
    boolean isReady();

    void bind(View hostView, View stubView);

    void unbind(View hostView);

    /** Whether the host follows layout changes itself; if not, the stub listens on the host view. */
    boolean needsLayoutListener();
}
