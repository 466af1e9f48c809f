/*
 * Holds a path, an attached value and a parent node, so following parent links leads from any node
 * to one whose parent is null. Only the iterator field changes after construction, through
 * setIterator.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.nio.file.Path;
import java.util.Iterator;

public final class PathWalkNode {

    @NonNull
    public final Path path;
    @Nullable
    public final Object value;
    @Nullable
    public final PathWalkNode parent;
    /**
     * Null until setIterator is called.
     */
    @Nullable
    public Iterator<PathWalkNode> iterator;

    public PathWalkNode(@NonNull Path path, @Nullable Object value,
            @Nullable PathWalkNode parent) {

        this.path = path;
        this.value = value;
        this.parent = parent;
    }

    @Nullable
    public final Object getValue() {
        return this.value;
    }

    @Nullable
    public final PathWalkNode getParent() {
        return this.parent;
    }

    @NonNull
    public final Path getPath() {
        return this.path;
    }

    @Nullable
    public final Iterator<PathWalkNode> getIterator() {
        return this.iterator;
    }

    public final void setIterator(@Nullable Iterator<PathWalkNode> iterator) {
        this.iterator = iterator;
    }
}
