/*
 * Static helpers for writing one FlatBuffers table with 23 field slots. Call startTable, then any
 * of the add methods, then endTable, which returns the finished table's offset. Each numbered add
 * method writes the slot with that number. Scalar slots default to 0, and FlatBuffers leaves out a
 * value equal to its default unless the builder forces defaults. Offset slots take offsets of
 * objects such as vectors or strings. Those objects, including the vectors from the create
 * helpers, must be finished before startTable, because FlatBuffers does not allow building another
 * object while a table is open.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FlatTableWriter extends com.google.flatbuffers.Table {

    public static void startTable(FlatBufferBuilder builder) {
        // 23 is the slot count, so add methods may only use indexes 0 to 22, which the methods
        // below do.
        builder.startTable(23);
    }

    public static void addInt0(FlatBufferBuilder builder, int value) {
        builder.addInt(0, value, 0);
    }

    public static void addLong1(FlatBufferBuilder builder, long value) {
        // Slot 1 is the only 64-bit scalar, and addLong aligns it to 8 bytes.
        builder.addLong(1, value, 0L);
    }

    public static void addInt2(FlatBufferBuilder builder, int value) {
        builder.addInt(2, value, 0);
    }

    public static void addInt3(FlatBufferBuilder builder, int value) {
        builder.addInt(3, value, 0);
    }

    public static void addInt4(FlatBufferBuilder builder, int value) {
        builder.addInt(4, value, 0);
    }

    public static void addOffset5(FlatBufferBuilder builder, int offset) {
        // The offset must point to an object already written in this builder; with default 0, an
        // offset of 0 leaves the slot absent.
        builder.addOffset(5, offset, 0);
    }

    public static void addInt6(FlatBufferBuilder builder, int value) {
        builder.addInt(6, value, 0);
    }

    public static void addOffset7(FlatBufferBuilder builder, int offset) {
        builder.addOffset(7, offset, 0);
    }

    public static void addInt8(FlatBufferBuilder builder, int value) {
        builder.addInt(8, value, 0);
    }

    public static void addInt9(FlatBufferBuilder builder, int value) {
        builder.addInt(9, value, 0);
    }

    public static void addInt10(FlatBufferBuilder builder, int value) {
        builder.addInt(10, value, 0);
    }

    public static void addInt11(FlatBufferBuilder builder, int value) {
        builder.addInt(11, value, 0);
    }

    public static void addInt12(FlatBufferBuilder builder, int value) {
        builder.addInt(12, value, 0);
    }

    public static void addOffset13(FlatBufferBuilder builder, int offset) {
        builder.addOffset(13, offset, 0);
    }

    public static void addOffset14(FlatBufferBuilder builder, int offset) {
        builder.addOffset(14, offset, 0);
    }

    public static void addOffset15(FlatBufferBuilder builder, int offset) {
        builder.addOffset(15, offset, 0);
    }

    public static void addOffset16(FlatBufferBuilder builder, int offset) {
        builder.addOffset(16, offset, 0);
    }

    public static void addOffset17(FlatBufferBuilder builder, int offset) {
        builder.addOffset(17, offset, 0);
    }

    public static void addOffset18(FlatBufferBuilder builder, int offset) {
        builder.addOffset(18, offset, 0);
    }

    public static void addOffset19(FlatBufferBuilder builder, int offset) {
        builder.addOffset(19, offset, 0);
    }

    public static void addOffset20(FlatBufferBuilder builder, int offset) {
        builder.addOffset(20, offset, 0);
    }

    public static void addOffset21(FlatBufferBuilder builder, int offset) {
        builder.addOffset(21, offset, 0);
    }

    public static void addOffset22(FlatBufferBuilder builder, int offset) {
        builder.addOffset(22, offset, 0);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] data) {
        // Element size 4 with 4-byte alignment. FlatBuffers writes back to front, so looping from
        // the last element to the first keeps the stored order equal to the array order; an empty
        // array gives an empty vector.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createOffsetVector(FlatBufferBuilder builder, int[] data) {
        // Same layout as createIntVector, but addOffset stores each entry relative to its own
        // position, so every entry must be an offset already written in this builder.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createDoubleVector(FlatBufferBuilder builder, double[] data) {
        // Elements are 8 bytes with 8-byte alignment, filled by the same reverse loop.
        builder.startVector(8, data.length, 8);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addDouble(data[i]);
        }
        return builder.endVector();
    }

    public static int createOffsetVectorAlt(FlatBufferBuilder builder, int[] data) {
        // Same body as createOffsetVector.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createDoubleVectorAlt(FlatBufferBuilder builder, double[] data) {
        // Same body as createDoubleVector.
        builder.startVector(8, data.length, 8);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addDouble(data[i]);
        }
        return builder.endVector();
    }
}
