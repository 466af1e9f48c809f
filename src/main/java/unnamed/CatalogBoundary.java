/*
 * Marks where one catalog page starts as an immutable value of offset, index and size, equal to
 * another only when all three match.
 */
package unnamed;

/**
 * Where a page of a catalog starts: offset, index and size.
 */
public final class CatalogBoundary {

    public final long offset;
    public final int index;
    public final long size;

    public CatalogBoundary(long offset, int index, long size) {
        this.offset = offset;
        this.index = index;
        this.size = size;
    }

    public long getOffset() {
        return offset;
    }

    public int getIndex() {
        return index;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogBoundary)) {
            return false;
        }
        CatalogBoundary that = (CatalogBoundary) other;
        return offset == that.offset
                && index == that.index
                && size == that.size;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each field is folded in with a factor of 31, starting from 0; for example offset 0,
        // index 2, size 10 gives 0, then 0*31+2 = 2, then 2*31+10 = 72.
        result = result * 31 + Long.hashCode(offset);
        result = result * 31 + Integer.hashCode(index);
        result = result * 31 + Long.hashCode(size);
        return result;
    }

    @Override
    public String toString() {
        return "CatalogBoundary(offset=" + offset + ", index=" + index + ", size=" + size + ")";
    }
}
