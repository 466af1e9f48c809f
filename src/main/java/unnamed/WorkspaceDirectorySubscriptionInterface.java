package unnamed;

import android.annotation.NonNull;

/** Told each change of a chat file upload's state. */
public interface WorkspaceDirectorySubscriptionInterface {
    void onEvent(@NonNull ChatFileUploadState state);
}
