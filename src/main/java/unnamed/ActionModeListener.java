package unnamed;

import androidx.appcompat.view.ActionMode;

public interface ActionModeListener {

    void onSupportActionModeStarted(ActionMode mode);


    void onSupportActionModeFinished(ActionMode mode);


    /**
     * May return null instead of an action mode.
     */
    @Nullable3
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
