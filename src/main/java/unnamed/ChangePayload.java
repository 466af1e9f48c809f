package unnamed;

import android.annotation.Nullable;

/**
 * A partial-update payload of a photo browser page (MediaDiffCallback's getChangePayload): what
 * changed (type 0: the recognised text only) and its new value, so the page rebinds just that.
 */
public final class ChangePayload {
    public static final int TYPE_OCR_TEXT = 0;

    public final int type;
    @Nullable
    public final Object value;

    public ChangePayload(int type, @Nullable Object value) {
        this.type = type;
        this.value = value;
    }
}
