/*
 * Declares a component that holds an optional selected BulletData, accepts a RichTextSpanProvider
 * change listener and can clear its selection. DefaultImpls supplies setSelectedData with a
 * default value for its flag.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;

public interface SelectionProvider {

    public static final class DefaultImpls {
        /**
         * When bit 2 of mask is set, the flag is replaced by true: mask 2 with flag false passes
         * true, and mask 0 passes flag unchanged. A non-null marker skips the call and only
         * reports an error.
         */
        public static void setSelectedDataDefault(SelectionProvider selectionProvider, BulletData bulletData, boolean flag, int mask, Object marker) {
            if (marker == null) {
                selectionProvider.setSelectedData(bulletData, (mask & 2) != 0 ? true : flag);
                return;
            }
            ErrorLogger.report("Super calls with default arguments not supported in this target, function: setSelectedData");
        }
    }

    @Nullable
    BulletData getSelectedData();

    void setSelectedData(@NonNull BulletData bulletData, boolean flag);

    void setOnChangeListener(@Nullable RichTextSpanProvider richTextSpanProvider);

    void clearSelection();
}
