package unnamed;

import android.annotation.NonNull;
import java.util.Objects;

/**
 * One step of the artifact directory's path: the directory's name, which is also the token the
 * directory is loaded by (ArtifactDirectoryStateHolder loads path.last().name), and the title the
 * sheet's header shows for it (ArtifactDirectorySheetChrome).
 */
public final class ArtifactPathSegment {
    @NonNull
    public final String name;
    @NonNull
    public final String title;

    public ArtifactPathSegment(@NonNull String name, @NonNull String title) {
        this.name = name;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArtifactPathSegment)) {
            return false;
        }
        ArtifactPathSegment segment = (ArtifactPathSegment) other;
        return name.equals(segment.name) && title.equals(segment.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, title);
    }
}
