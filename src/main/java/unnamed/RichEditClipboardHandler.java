/*
 * Declares clipboard access and rich-text model transformation for a rich-text editor, with
 * nullable results. The nested helper offers static versions that take a handler but never call
 * it: the two getters return null and clearClipboard does nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.action.ClipboardInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;

public interface RichEditClipboardHandler {
    @Nullable
    ClipboardInfo getClipboardInfo();

    void clearClipboard();

    @Nullable
    RichTextModel transformModel(@Nullable RichTextModel richTextModel);

    public final class RichEditActionHelper {
        @Nullable
        public static ClipboardInfo getClipboardInfo(@NonNull RichEditClipboardHandler richEditClipboardHandler) {
            return null;
        }

        public static void clearClipboard(@NonNull RichEditClipboardHandler richEditClipboardHandler) {
        }

        @Nullable
        public static RichTextModel transformModel(@NonNull RichEditClipboardHandler richEditClipboardHandler, @Nullable RichTextModel richTextModel) {
            return null;
        }
    }
}
