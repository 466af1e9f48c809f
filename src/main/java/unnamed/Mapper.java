/*
 * Converts an EventListener2 message into a MappedEvent, and the result may be null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface Mapper {

    @Nullable
    MappedEvent map(@NonNull EventListener2 message);
}
