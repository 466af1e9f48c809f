/*
 * Static FlatBuffers helpers that write a three-field table and a float vector into a
 * caller-supplied FlatBufferBuilder, returning offsets for later use. Each add helper names a
 * fixed slot: 0 for the int, 1 for the long and 2 for the offset.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlatRecordBuilder extends Table
{
    /**
     * The offset n3 must already exist in the builder, since FlatBuffers does not allow building
     * another object while a table is open. The long goes in first because adding larger fields
     * first keeps padding small. Zero values equal the defaults, so they are not written, and
     * readers get 0 back.
     */
    public static int createRecord(final FlatBufferBuilder FlatBufferBuilder, final int n, final long n2, final int n3) {
        FlatBufferBuilder.startTable(3);
        addLongField(FlatBufferBuilder, n2);
        addOffsetField(FlatBufferBuilder, n3);
        addIntField(FlatBufferBuilder, n);
        return endTable(FlatBufferBuilder);
    }
    
    public static int createFloatVector(final FlatBufferBuilder FlatBufferBuilder, final float[] array) {
        FlatBufferBuilder.startVector(4, array.length, 4);
        // FlatBuffers fills its buffer from the back, so adding in reverse leaves array[0] first.
        // For example, {1f,2f} adds 2f and then 1f, and reads back as [1f,2f].
        for (int i = array.length - 1; i >= 0; --i) {
            FlatBufferBuilder.addFloat(array[i]);
        }
        return FlatBufferBuilder.endVector();
    }
    
    public static void addIntField(final FlatBufferBuilder FlatBufferBuilder, final int n) {
        FlatBufferBuilder.addInt(0, n, 0);
    }
    
    public static void addLongField(final FlatBufferBuilder FlatBufferBuilder, final long l) {
        FlatBufferBuilder.addLong(1, l, 0L);
    }
    
    public static void addOffsetField(final FlatBufferBuilder FlatBufferBuilder, final int n) {
        FlatBufferBuilder.addOffset(2, n, 0);
    }
    
    public static int endTable(final FlatBufferBuilder FlatBufferBuilder) {
        return FlatBufferBuilder.endTable();
    }
}
