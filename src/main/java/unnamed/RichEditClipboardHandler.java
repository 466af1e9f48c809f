package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.widgets.richedit.action.ClipboardInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;

public interface RichEditClipboardHandler {
    @Nullable2
    ClipboardInfo getClipboardInfo();

    void clearClipboard();

    /**
     * Both the argument and the result may be null, so implementations must accept a null model
     * and callers must handle a null return.
     */
    @Nullable2
    RichTextModel transformModel(@Nullable2 RichTextModel richTextModel);

    public final class RichEditActionHelper {
        @Nullable2
        public static ClipboardInfo getClipboardInfo(@NonNull RichEditClipboardHandler richEditClipboardHandler) {
            return null;
        }

        public static void clearClipboard(@NonNull RichEditClipboardHandler richEditClipboardHandler) {
        }

        @Nullable2
        public static RichTextModel transformModel(@NonNull RichEditClipboardHandler richEditClipboardHandler, @Nullable2 RichTextModel richTextModel) {
            return null;
        }
    }
}
