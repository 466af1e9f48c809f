package unnamed;

import android.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.net.NetState;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;

import java.util.Map;

public interface RichEditorView extends RichTextFormatter {
    /**
     * Fallback helpers that ignore their arguments: reading always gives null and writing does
     * nothing, so no statistics args are kept through them.
     */
    final class StatisticsHelper {
        @MaybeNull
        public static Map<String, String> readStatisticsArgs(@NonNull RichEditorView view) {
            return null;
        }

        public static void writeStatisticsArgs(@NonNull RichEditorView view, @MaybeNull Map<String, String> args) {
        }
    }

    void onKeyboardVisibilityChanged(boolean visible);

    void clearEditorFocus();

    @NonNull
    RichEditText getEditor();

    int getKeyboardHeight();

    /**
     * May be null, as may the toolbar container.
     */
    @MaybeNull
    Map<String, String> getStatisticsArgs();

    @MaybeNull
    ViewGroup getToolbarContainer();

    void hideKeyboard();

    boolean isEditorFocused();

    void onNetStateChanged(@NonNull NetState netState);

    void setEditor(@NonNull RichEditText editor);

    void setKeyboardHeight(int height);

    void setStatisticsArgs(@MaybeNull Map<String, String> args);

    void setToolbarContainer(@MaybeNull ViewGroup container);

    void setToolbarListener(@MaybeNull RichToolbarListener listener);

    void showKeyboard();

    /** The toolbar's own view id. */
    int getToolbarId();

    void showInputFooter();

    void hideInputFooter();

    boolean isInputFooterShowing();

    void onSubToolbarVisibilityChanged(boolean showSubToolbar);

    void onToolbarRefresh();

    void onAllRecordFinished();

    void onRecordCountChanged();
}
