/*
 * Immutable pair of a float scale and an overlay-visibility flag, with value equality, hashing,
 * copying and a toString finished through BooleanTail. copyWithDefaults uses a bit mask to pick
 * which arguments fall back to the existing instance's values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatComposerPlusMenuPressVisual {

    public final float scale;

    public final boolean overlayVisible;

    public ChatComposerPlusMenuPressVisual(float scale, boolean overlayVisible) {
        this.scale = scale;
        this.overlayVisible = overlayVisible;
    }

    /**
     * Bit 1 keeps the source's scale and bit 2 keeps its overlayVisible. For example, mask 1 with
     * (0.9f, true) yields the source's scale and overlayVisible true. The getClass call throws
     * NullPointerException for a null source even when mask is 0. The marker is never read.
     */
    public static ChatComposerPlusMenuPressVisual copyWithDefaults(ChatComposerPlusMenuPressVisual chatComposerPlusMenuPressVisual,
            float scale, boolean overlayVisible, int mask, Object marker) {
        if ((mask & 1) != 0) {
            scale = chatComposerPlusMenuPressVisual.scale;
        }
        if ((mask & 2) != 0) {
            overlayVisible = chatComposerPlusMenuPressVisual.overlayVisible;
        }
        chatComposerPlusMenuPressVisual.getClass();
        return new ChatComposerPlusMenuPressVisual(scale, overlayVisible);
    }

    public final float getScale() {
        return scale;
    }

    public final boolean isOverlayVisible() {
        return overlayVisible;
    }

    @NonNull
    public final ChatComposerPlusMenuPressVisual copy(float scale, boolean overlayVisible) {
        return new ChatComposerPlusMenuPressVisual(scale, overlayVisible);
    }

    public final boolean isOverlayVisibleValue() {
        return overlayVisible;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatComposerPlusMenuPressVisual)) {
            return false;
        }
        ChatComposerPlusMenuPressVisual chatComposerPlusMenuPressVisual = (ChatComposerPlusMenuPressVisual) obj;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(scale, chatComposerPlusMenuPressVisual.scale) != 0) {
            return false;
        }
        if (overlayVisible == chatComposerPlusMenuPressVisual.overlayVisible) {
            return true;
        }
        return false;
    }

    public final float getScaleValue() {
        return scale;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(overlayVisible) + (Float.hashCode(scale) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        return BooleanTail.finish(new StringBuilder("ChatComposerPlusMenuPressVisual(scale=").append(scale)
                .append(", overlayVisible="), overlayVisible, ')');
    }
}
