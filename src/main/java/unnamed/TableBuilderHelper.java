/*
 * Writes FlatBuffers tables of int fields: each create method declares seven slots, adds the
 * values from the highest slot down to slot 0 through the addSlot helpers, and closes with
 * endObject, returning the table's offset. Every int has default 0, so under default builder
 * settings a zero is left out and readers get 0 back from the default.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class TableBuilderHelper extends com.google.flatbuffers.Table {

    public static int createSevenFieldTable(FlatBufferBuilder builder, int value0, int value1, int value2, int value3, int value4, int value5, int value6) {
        // startTable throws if another table or vector is still open in this builder.
        builder.startTable(7);
        addSlot6(builder, value6);
        addSlot5(builder, value5);
        addSlot4(builder, value4);
        addSlot3(builder, value3);
        addSlot2(builder, value2);
        addSlot1(builder, value1);
        addSlot0(builder, value0);
        return endObject(builder);
    }

    public static void addSlot6(FlatBufferBuilder builder, int value) {
        builder.addInt(6, value, 0);
    }

    public static void addSlot5(FlatBufferBuilder builder, int value) {
        builder.addInt(5, value, 0);
    }

    public static void addSlot4(FlatBufferBuilder builder, int value) {
        builder.addInt(4, value, 0);
    }

    public static void addSlot3(FlatBufferBuilder builder, int value) {
        builder.addInt(3, value, 0);
    }

    public static void addSlot2(FlatBufferBuilder builder, int value) {
        builder.addInt(2, value, 0);
    }

    public static void addSlot1(FlatBufferBuilder builder, int value) {
        builder.addInt(1, value, 0);
    }

    public static void addSlot0(FlatBufferBuilder builder, int value) {
        builder.addInt(0, value, 0);
    }

    public static int endObject(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createSixFieldTable(FlatBufferBuilder builder, int value0, int value1, int value2, int value3, int value4, int value5) {
        // Seven slots are declared but slot 6 is never added, so it reads as its default.
        builder.startTable(7);
        addSlot5(builder, value5);
        addSlot4(builder, value4);
        addSlot3(builder, value3);
        addSlot2(builder, value2);
        addSlot1(builder, value1);
        addSlot0(builder, value0);
        return endObject(builder);
    }
}
