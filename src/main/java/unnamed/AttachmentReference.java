package unnamed;

import kotlin.ULong;

/**
 * A reference to an uploaded attachment: id, name, path and size when known.
 */
public final class AttachmentReference {

    public final String id;
    public final String name;
    public final String path;
    public final ULong size;

    public AttachmentReference(String id, String name, String path, ULong size) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public ULong getSize() {
        return size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentReference)) {
            return false;
        }
        AttachmentReference that = (AttachmentReference) other;
        return Equality.areEqual(id, that.id)
                && Equality.areEqual(name, that.name)
                && Equality.areEqual(path, that.path)
                && Equality.areEqual(size, that.size);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (id == null ? 0 : id.hashCode());
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (path == null ? 0 : path.hashCode());
        result = result * 31 + (size == null ? 0 : size.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AttachmentReference(id=" + id + ", name=" + name + ", path=" + path + ", size=" + size + ")";
    }
}
