package unnamed;

import java.util.Objects;

/**
 * One tile of a region-decoded image: its area of the image (source), the sample size it is\ndecoded at (level) and the padded area the decoded bitmap covers (dest). Compared by value,\nso it can key the drawable's tile map.
 */
public final class TileInfo {
    public final ImageSource source;
    public final int level;
    public final ImageSource dest;

    public TileInfo(ImageSource source, int level, ImageSource dest) {
        this.source = source;
        this.level = level;
        this.dest = dest;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TileInfo)) {
            return false;
        }
        TileInfo that = (TileInfo) other;
        return Objects.equals(source, that.source) && level == that.level && Objects.equals(dest, that.dest);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, level, dest);
    }

    @Override
    public String toString() {
        return "TileInfo(source=" + source + ", level=" + level + ", dest=" + dest + ')';
    }
}
