package unnamed;

import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentSource;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The composer plus menu: its projection (the attachment sources and feature rows it shows), and
 * the sheet's drag rules: when a released drag closes the sheet, how the window dim follows the
 * sheet's offset, and the open animation's curve.
 */
public final class ComposerMenuFactory {
    /** A downward fling faster than this closes the sheet (the same fling speed the extension pages' swipe takes). */
    private static final float DISMISS_DP_PER_SECOND = 400f;

    private ComposerMenuFactory() {
    }

    /** The menu of the given sources, in the set's order, and feature rows (ChatComposerDefaults). */
    public static ChatComposerPlusMenuProjection createProjection(
            Set<? extends ChatAttachmentSource> attachments,
            List<? extends ChatComposerFeatureDestination> features) {
        return new ChatComposerPlusMenuProjection(new ArrayList<>(attachments), features);
    }

    /**
     * A drag closes the sheet once it has moved the sheet down by a third of its height, or when it
     * is flung downward fast enough.
     */
    public static boolean shouldDismiss(float dragOffset, int height, float velocityDpPerSecond) {
        if (dragOffset <= 0f) {
            return false;
        }
        return (height > 0 && dragOffset >= height / 3f) || velocityDpPerSecond > DISMISS_DP_PER_SECOND;
    }

    /**
     * The dim for a sheet moved down by translation: full at rest, 0 once it is a whole height
     * down. For example, full 0.4, height 800, translation 200 gives 0.3.
     */
    public static float progressFor(float translation, int height, float full) {
        if (height <= 0) {
            return translation > 0f ? 0f : full;
        }
        float shown = 1f - Math.min(Math.max(translation / height, 0f), 1f);
        return full * shown;
    }

    /** Cubic ease-out: fast at first, settling at 1. */
    public static float easeOut(float input) {
        float t = 1f - input;
        return 1f - t * t * t;
    }
}
