/*
 * Contract for a rich-text editor view. It covers the editor itself, the toolbar container, id and
 * listener, keyboard visibility and height, an input footer, statistics args, network state, and
 * record events.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.net.NetState;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;

import java.util.Map;

public interface RichEditorView extends RichTextFormatter {
    final class StatisticsHelper {
        @Nullable
        public static Map<String, String> readStatisticsArgs(@NonNull RichEditorView view) {
            return null;
        }

        public static void writeStatisticsArgs(@NonNull RichEditorView view, @Nullable Map<String, String> args) {
        }
    }

    void onKeyboardVisibilityChanged(boolean visible);

    void clearEditorFocus();

    @NonNull
    RichEditText getEditor();

    int getKeyboardHeight();

    /**
     * Null is allowed when no statistics args have been set.
     */
    @Nullable
    Map<String, String> getStatisticsArgs();

    @Nullable
    ViewGroup getToolbarContainer();

    void hideKeyboard();

    boolean isEditorFocused();

    void onNetStateChanged(@NonNull NetState netState);

    void setEditor(@NonNull RichEditText editor);

    void setKeyboardHeight(int height);

    void setStatisticsArgs(@Nullable Map<String, String> args);

    void setToolbarContainer(@Nullable ViewGroup container);

    void setToolbarListener(@Nullable RichToolbarListener listener);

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
