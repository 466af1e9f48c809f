/*
 * Static helpers that build FlatBuffers tables of int fields on a caller-supplied
 * FlatBufferBuilder. The createTable methods open a table, add fields by slot and close it,
 * returning the table's offset. The setField methods add one slot and must be called between
 * startTable and endTable on the same builder. Every addInt passes 0 as the default, so a zero
 * value is left out of the buffer unless the builder forces defaults.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TableWriter extends Table {
    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createTableWith4Fields(FlatBufferBuilder builder, int field0, int field1, int field2, int field3) {
        // Reserves nine slots but fills only four: field0 goes to slot 2, field1 to 3, field2 to 4
        // and field3 to 8.
        builder.startTable(9);
        builder.addInt(4, field2, 0);
        builder.addInt(3, field1, 0);
        builder.addInt(2, field0, 0);
        builder.addInt(8, field3, 0);
        return builder.endTable();
    }

    public static int createTableWith10Fields(FlatBufferBuilder builder, int field0, int field1, int field2, int field3, int field4, int field5, int field6, int field7, int field8, int field9) {
        builder.startTable(10);
        // Fields are added from slot 9 down to slot 0, and each value lands in the slot matching
        // its parameter number.
        builder.addInt(9, field9, 0);
        builder.addInt(8, field8, 0);
        builder.addInt(7, field7, 0);
        builder.addInt(6, field6, 0);
        builder.addInt(5, field5, 0);
        builder.addInt(4, field4, 0);
        builder.addInt(3, field3, 0);
        builder.addInt(2, field2, 0);
        builder.addInt(1, field1, 0);
        builder.addInt(0, field0, 0);
        return builder.endTable();
    }

    public static void setField0(FlatBufferBuilder builder, int value) {
        builder.addInt(0, value, 0);
    }

    public static void setField1(FlatBufferBuilder builder, int value) {
        builder.addInt(1, value, 0);
    }

    public static void setField2(FlatBufferBuilder builder, int value) {
        builder.addInt(2, value, 0);
    }

    public static void setField3(FlatBufferBuilder builder, int value) {
        builder.addInt(3, value, 0);
    }

    public static void setField4(FlatBufferBuilder builder, int value) {
        builder.addInt(4, value, 0);
    }

    public static void setField5(FlatBufferBuilder builder, int value) {
        builder.addInt(5, value, 0);
    }

    public static void setField6(FlatBufferBuilder builder, int value) {
        builder.addInt(6, value, 0);
    }

    public static void setField7(FlatBufferBuilder builder, int value) {
        builder.addInt(7, value, 0);
    }

    public static void setField8(FlatBufferBuilder builder, int value) {
        builder.addInt(8, value, 0);
    }

    public static void setField9(FlatBufferBuilder builder, int value) {
        builder.addInt(9, value, 0);
    }
}
