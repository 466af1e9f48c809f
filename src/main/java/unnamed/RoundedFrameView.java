package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A render view that draws its frame with rounded corners over a background; the wrap layout
 * hands the styling on to it and tells it of each frame shown.
 */
public interface RoundedFrameView {
    void setFrameRoundRadius(float frameRoundRadius);

    void setFrameBackground(Drawable frameBackground);

    void applyFrame(long sequenceNumber, boolean isMaskFrame);
}
