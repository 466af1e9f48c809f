package unnamed;

/**
 * A rectangle of a large image in source pixels (left, top inclusive; right, bottom exclusive), as
 * TileGeometry lays out tiles and the visible region; TileInfo keys tiles by it, so it compares by
 * value.
 */
public final class ImageSource {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ImageSource(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageSource)) {
            return false;
        }
        ImageSource that = (ImageSource) other;
        return left == that.left && top == that.top && right == that.right && bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "ImageSource(left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ")";
    }
}
