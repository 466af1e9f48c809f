package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

/**
 * Returns the version as a SemanticVersion of 1, 8, 22, built anew on each call. Also exposes a
 * shared default instance; both constructors do nothing.
 */
public final class VersionHolder {

    @NonNull
    public static final VersionHolder DEFAULT = new VersionHolder(0);
    public VersionHolder() {
    }

    @JvmStatic
    @NonNull
    public static final SemanticVersion getVersion() {
        return new SemanticVersion(1,8,22);
    }

    public VersionHolder(int i) {
    }
}
