/*
 * Anything that exposes a non-null name string.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface NamedItem {
    @NonNull
    String getName();
}
