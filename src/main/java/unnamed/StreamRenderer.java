package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A renderer of one stream inside a shared surface (FrameStubView): its image, the rect it keeps
 * per frame render id, its background and its corner radius.
 */
public interface StreamRenderer {
    void clearImage();

    /** enabled: take the saved rect of frameRenderId back; else save the current rect under it. */
    void updateStreamRect(long frameRenderId, boolean enabled);

    void setFrameBackground(Drawable background);

    void setFrameRoundRadius(float radius);
}
