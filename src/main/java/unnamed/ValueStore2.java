/*
 * Declares a load and save pair for a single nullable StoredValue.
 */
package unnamed;

import android.annotation.Nullable;

public interface ValueStore2 {

    @LoadOperation
    @Nullable
    StoredValue load();

    @SaveOperation
    void save(@Nullable StoredValue value);
}
