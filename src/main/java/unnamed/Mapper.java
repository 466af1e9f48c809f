package unnamed;

import android.annotation.NonNull;

public interface Mapper {

    /**
     * May return null, so callers must handle a message with no mapping.
     */
    @Nullable2
    MappedEvent map(@NonNull EventListener2 message);
}
