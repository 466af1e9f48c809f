package unnamed;

import android.annotation.NonNull;

/**
 * Told by the core that the workspace directory changed, with the directory's path.
 */
public interface CallbackHandler {

    void onChanged(@NonNull String directoryPath);
}
