/*
 * Mutable value type for one segment of a media file, as read by MediaJobCompat when appending to
 * the joiner; equality covers every field.
 */
package com.taobao.taopai.media;

import java.util.Arrays;
import java.util.Objects;

public final class MediaSegment {

    public String path;

    public long inPoint;
    public long outPoint;
    public long offset;

    public int streamIndex = 0;

    public float[] matrix;
    public int rotation;

    public int flags;

    @Override
    public boolean equals(Object o) {
        // Because the class is final, this instanceof check keeps equals symmetric.
        if (!(o instanceof MediaSegment)) {
            return false;
        }
        MediaSegment s = (MediaSegment)o;

        // The matrix is compared by content, and two null matrices are equal.
        return Objects.equals(path, s.path)
            && offset == s.offset
            && inPoint == s.inPoint
            && outPoint == s.outPoint
            && streamIndex == s.streamIndex
            && rotation == s.rotation
            && flags == s.flags
            && Arrays.equals(matrix, s.matrix);
    }

    @Override
    public int hashCode() {
        // This matches equals: the scalar-field hash times 31 plus the matrix content hash, which
        // is 0 for null. A segment changed while it is a hash key can no longer be found.
        return 31 * Objects.hash(path, offset, inPoint, outPoint, streamIndex, rotation, flags)
            + Arrays.hashCode(matrix);
    }
}
