package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

/**
 * Hears an expandable edit text's input connection events: the editor info it hands the input
 * method, and the input method's private commands.
 */
public interface ExpandEditListener {

    void onEditorInfo(EditorInfo editorInfo);

    void onPrivateCommand(String action, Bundle data);
}
