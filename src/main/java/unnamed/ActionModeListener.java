/*
 * Receives support action mode start and finish events, and may supply its own mode for a callback
 * that is starting.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

public interface ActionModeListener {

    void onSupportActionModeStarted(ActionMode mode);


    void onSupportActionModeFinished(ActionMode mode);


    @Nullable
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
