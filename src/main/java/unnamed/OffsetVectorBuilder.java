/*
 * Writes an offset array as a vector of 4-byte elements aligned to 4, adding them last-first
 * because FlatBufferBuilder fills its buffer from the back, and returns the vector's offset.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class OffsetVectorBuilder extends com.google.flatbuffers.Table {
    public static int createOffsetVector(FlatBufferBuilder writer, int[] offsets) {
        writer.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            writer.addOffset(offsets[i]);
        }
        return writer.endVector();
    }
}
