package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;

public interface RichEditButtonListener {
    /**
     * Receives the toolbar button that was clicked.
     */
    void onButtonClicked(@NonNull3 BaseRichEditButton button);

    boolean canHandle(@NonNull3 BaseRichEditButton button);

    // Default implementation of canHandle: handles no button.
    final class DefaultImpls {
        public static boolean canHandle(@NonNull3 RichEditButtonListener listener, @NonNull3 BaseRichEditButton button) {
            return false;
        }
    }
}
