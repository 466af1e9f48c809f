package unnamed;

import com.loc.w3;
import com.loc.x3;

/**
 * Byte fields go in slot 0 and offset fields in slot 1. Keep these indices the same as in
 * createByteAndOffsetTable.
 */
public final class FlatBuilderUtil extends x3 {

    public static int finishObject(w3 flatBufferBuilder){
        return  flatBufferBuilder.endObject();
    }

    /**
     * Starts a two-slot table. The offset is added before the byte, but each value goes into its
     * own slot index.
     */
    public static int createByteAndOffsetTable(w3 flatBufferBuilder, byte value, int offset) {
        flatBufferBuilder.startObject(2);
        flatBufferBuilder.addOffset(1, offset, 0);
        flatBufferBuilder.addByte(0, value, 0);
        return flatBufferBuilder.endObject();
    }

    public static int createByteVector(w3 flatBufferBuilder, byte[] bytes) {
        // Bytes are pushed from the last index down to index 0. An empty array runs no iterations.
        flatBufferBuilder.startVector(1, bytes.length, 1);
        for (int length = bytes.length - 1; length >= 0; length--) {
            flatBufferBuilder.addByte(bytes[length]);
        }
        return flatBufferBuilder.endVector();
    }

    public static void addByteField(w3 flatBufferBuilder, byte value) {
        flatBufferBuilder.addByte(0, value, 0);
    }

    public static void addOffsetField(w3 flatBufferBuilder, int offset) {
        flatBufferBuilder.addOffset(1, offset, 0);
    }
}
