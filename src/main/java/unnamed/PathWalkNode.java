package unnamed;

import android.annotation.NonNull;
import java.nio.file.Path;
import java.util.Iterator;

/**
 * One level of a path walk: parent is null at the root, and iterator stays null until setIterator
 * is called.
 */
public final class PathWalkNode {

    @NonNull
    public final Path path;
    @Nullable2
    public final Object value;
    @Nullable2
    public final PathWalkNode parent;
    @Nullable2
    public Iterator<PathWalkNode> iterator;

    public PathWalkNode(@NonNull Path path, @Nullable2 Object value,
            @Nullable2 PathWalkNode parent) {

        this.path = path;
        this.value = value;
        this.parent = parent;
    }

    @Nullable2
    public final Object getValue() {
        return this.value;
    }

    @Nullable2
    public final PathWalkNode getParent() {
        return this.parent;
    }

    @NonNull
    public final Path getPath() {
        return this.path;
    }

    @Nullable2
    public final Iterator<PathWalkNode> getIterator() {
        return this.iterator;
    }

    public final void setIterator(@Nullable2 Iterator<PathWalkNode> iterator) {
        this.iterator = iterator;
    }
}
