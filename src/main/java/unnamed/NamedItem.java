package unnamed;

import android.support.annotation.NonNull;

public interface NamedItem {
    /**
     * Implementations must return a name, never null.
     */
    @NonNull
    String getName();
}
