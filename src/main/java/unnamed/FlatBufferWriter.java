/*
 * Writes one FlatBuffers table with an int in slot 0, an offset in slot 1 and a long in slot 2,
 * and also writes byte vectors. createEntry does the whole table in one call. Otherwise, call
 * builder.startTable(3), then the add*Field helpers, then endTable.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlatBufferWriter extends Table {
    public static int createEntry(FlatBufferBuilder builder, int intField, int offsetField, long longField) {
        // Fields are added largest first (long, then offset, then int) to limit alignment padding.
        // Any value equal to the default 0 is left out of the buffer unless the builder forces
        // defaults.
        builder.startTable(3);
        builder.addLong(2, longField, 0L);
        // offsetField must refer to an object already finished in this builder, because
        // FlatBuffers cannot nest object creation inside an open table.
        builder.addOffset(1, offsetField, 0);
        builder.addInt(0, intField, 0);
        return builder.endTable();
    }

    public static int createByteVector(FlatBufferBuilder builder, byte[] bytes) {
        builder.startVector(1, bytes.length, 1);
        // The builder fills from the back, so bytes are pushed last to first to keep their order:
        // {1,2,3} is added as 3, 2, 1 and reads back as 1, 2, 3.
        for (int length = bytes.length - 1; length >= 0; length--) {
            builder.addByte(bytes[length]);
        }
        return builder.endVector();
    }

    public static int endTable(final FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addIntField(FlatBufferBuilder builder, int value) {
        builder.addInt(0, value, 0);
    }

    public static void addLongField(FlatBufferBuilder builder, long value) {
        builder.addLong(2, value, 0L);
    }

    public static void addOffsetField(FlatBufferBuilder builder, int offset) {
        builder.addOffset(1, offset, 0);
    }
}
