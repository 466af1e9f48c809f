package unnamed;

import android.annotation.Nullable;
import java.util.Objects;

/**
 * The entry to a remote session's artifacts in the chat timeline: the key (the item id the entry
 * goes before), or null for an entry at the end.
 */
public final class SessionArtifactsEntry {
    @Nullable
    public final String key;

    public SessionArtifactsEntry(@Nullable String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionArtifactsEntry)) {
            return false;
        }
        return Objects.equals(key, ((SessionArtifactsEntry) other).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
