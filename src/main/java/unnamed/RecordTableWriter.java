/*
 * FlatBuffers helpers for one table with 12 field slots: createRecord writes every field in one
 * call, while the single-field helpers write one slot each between the caller's own
 * builder.startTable(12) and endRecord. Every add passes zero as its default, so FlatBuffers
 * leaves out a field equal to zero unless the builder is set to force defaults. Slot 3 holds an
 * offset to an object built earlier, not a scalar.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTableWriter extends Table {
    /**
     * Returns the finished table's offset, which a parent table or the builder's finish call
     * takes.
     */
    public static int endRecord(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createRecord(FlatBufferBuilder builder, long slot0, long slot1, long slot2, int slot3, double slot4, double slot5, double slot6, float slot7, float slot8, float slot9, long slot10, int slot11) {
        // Fields go in by size, 8-byte longs and doubles first and then 4-byte ints, floats and
        // the offset, which keeps alignment padding low; slot 3's object must exist before
        // startTable, since FlatBuffers forbids building objects inside an open table.
        builder.startTable(12);
        builder.addLong(10, slot10, 0L);
        builder.addDouble(6, slot6, 0.0);
        builder.addDouble(5, slot5, 0.0);
        builder.addDouble(4, slot4, 0.0);
        builder.addLong(2, slot2, 0L);
        builder.addLong(1, slot1, 0L);
        builder.addLong(0, slot0, 0L);
        builder.addInt(11, slot11, 0);
        builder.addFloat(9, slot9, 0.0);
        builder.addFloat(8, slot8, 0.0);
        builder.addFloat(7, slot7, 0.0);
        builder.addOffset(3, slot3, 0);
        return builder.endTable();
    }

    /**
     * Like every single-field helper below, this must be called while a table opened with
     * startTable(12) is still open.
     */
    public static void addDouble4(FlatBufferBuilder builder, double value) {
        builder.addDouble(4, value, 0.0);
    }

    public static void addFloat7(FlatBufferBuilder builder, float value) {
        builder.addFloat(7, value, 0.0);
    }

    public static void addOffset3(FlatBufferBuilder builder, int value) {
        builder.addOffset(3, value, 0);
    }

    public static void addLong0(FlatBufferBuilder builder, long value) {
        builder.addLong(0, value, 0L);
    }

    public static void addDouble5(FlatBufferBuilder builder, double value) {
        builder.addDouble(5, value, 0.0);
    }

    public static void addFloat8(FlatBufferBuilder builder, float value) {
        builder.addFloat(8, value, 0.0);
    }

    public static void addInt11(FlatBufferBuilder builder, int value) {
        builder.addInt(11, value, 0);
    }

    public static void addLong1(FlatBufferBuilder builder, long value) {
        builder.addLong(1, value, 0L);
    }

    public static void addDouble6(FlatBufferBuilder builder, double value) {
        builder.addDouble(6, value, 0.0);
    }

    public static void addFloat9(FlatBufferBuilder builder, float value) {
        builder.addFloat(9, value, 0.0);
    }

    public static void addLong2(FlatBufferBuilder builder, long value) {
        builder.addLong(2, value, 0L);
    }

    public static void addLong10(FlatBufferBuilder builder, long value) {
        builder.addLong(10, value, 0L);
    }
}
