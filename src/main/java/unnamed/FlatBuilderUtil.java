/*
 * Static helpers that build, through a FlatBufferBuilder, a two-field FlatBuffers table (a byte in
 * slot 0, an offset in slot 1) and a byte vector.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlatBuilderUtil extends Table {

    public static int finishObject(FlatBufferBuilder flatBufferBuilder){
        return  flatBufferBuilder.endTable();
    }

    /**
     * Writes both fields in one call. Because the default is 0, a zero byte or zero offset is left
     * out of the table unless the builder forces defaults.
     */
    public static int createByteAndOffsetTable(FlatBufferBuilder flatBufferBuilder, byte value, int offset) {
        flatBufferBuilder.startTable(2);
        flatBufferBuilder.addOffset(1, offset, 0);
        flatBufferBuilder.addByte(0, value, 0);
        return flatBufferBuilder.endTable();
    }

    public static int createByteVector(FlatBufferBuilder flatBufferBuilder, byte[] bytes) {
        flatBufferBuilder.startVector(1, bytes.length, 1);
        // Bytes are added last to first because the builder fills its buffer from the back, so the
        // finished vector reads in the original order.
        for (int length = bytes.length - 1; length >= 0; length--) {
            flatBufferBuilder.addByte(bytes[length]);
        }
        return flatBufferBuilder.endVector();
    }

    /**
     * Must be called between startTable and finishObject. The slot numbers match those used by
     * createByteAndOffsetTable.
     */
    public static void addByteField(FlatBufferBuilder flatBufferBuilder, byte value) {
        flatBufferBuilder.addByte(0, value, 0);
    }

    public static void addOffsetField(FlatBufferBuilder flatBufferBuilder, int offset) {
        flatBufferBuilder.addOffset(1, offset, 0);
    }
}
