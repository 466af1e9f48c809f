/*
 * Declares update checks for a list of strings reported to a listener, listener registration, a
 * forced check, release, and a lookup that returns a nullable string map for a name.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import java.util.Map;

public interface UpdateChecker {
    void addListener(@NonNull UpdateListener listener);

    void checkUpdate(@NonNull List<String> list, @NonNull UpdateListener listener);

    @Nullable
    Map<String, String> getConfig(@NonNull String str);

    void forceCheckUpdate();

    void release();
}
