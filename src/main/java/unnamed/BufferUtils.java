/*
 * Static helpers that call clear, flip, position, limit, mark and reset through the Buffer type,
 * so each call binds to Buffer's own method whatever subclass is passed in.
 */
package unnamed;

import java.nio.Buffer;

@ClassMarker
@InternalMarker
@NonNullByDefault
public final class BufferUtils {
    public static void clearBuffer(Buffer buffer) {
        buffer.clear();
    }

    public static void flipBuffer(Buffer buffer) {
        buffer.flip();
    }

    public static void setPosition(Buffer buffer, int position) {
        buffer.position(position);
    }

    public static void setLimit(Buffer buffer, int limit) {
        buffer.limit(limit);
    }

    public static void markBuffer(Buffer buffer) {
        buffer.mark();
    }

    /**
     * reset throws InvalidMarkException when no mark has been set.
     */
    public static void resetBuffer(Buffer buffer) {
        buffer.reset();
    }
}
