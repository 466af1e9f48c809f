/*
 * Listener for rich-edit toolbar buttons: it is told about clicks and asked whether it handles a
 * given button.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;

public interface RichEditButtonListener {
    void onButtonClicked(@NonNull BaseRichEditButton button);

    boolean canHandle(@NonNull BaseRichEditButton button);

    // Default implementation of canHandle: handles no button.
    final class DefaultImpls {
        /**
         * Returns false for every button and reads neither argument.
         */
        public static boolean canHandle(@NonNull RichEditButtonListener listener, @NonNull BaseRichEditButton button) {
            return false;
        }
    }
}
