/*
 * Writes one FlatBuffers table with six slots, numbered 0 to 5, through a FlatBufferBuilder and
 * returns the table's offset.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

public final class FlatTableBuilder extends com.google.flatbuffers.Table {
    public static int endFlatTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createFlatTable(FlatBufferBuilder builder, boolean field0, long field1, short field2, int field3, short field4, short field5) {
        // The count of 6 must cover every slot index added below; field3 is an offset, so the
        // object it points to must be built before startTable.
        builder.startTable(6);
        // Fields go in by falling size: the 8-byte long, then the 4-byte offset, the shorts and
        // finally the boolean, which keeps alignment padding low.
        FlatTableBuilder.addField1(builder, field1);
        FlatTableBuilder.addField3(builder, field3);
        FlatTableBuilder.addField5(builder, field5);
        FlatTableBuilder.addField4(builder, field4);
        FlatTableBuilder.addField2(builder, field2);
        FlatTableBuilder.addField0(builder, field0);
        return FlatTableBuilder.endFlatTable(builder);
    }

    public static void addField3(FlatBufferBuilder builder, int field3) {
        // The builder leaves out a value equal to the passed default unless it forces defaults,
        // and readers then get the default back.
        builder.addOffset(3, field3, 0);
    }

    public static void addField1(FlatBufferBuilder builder, long field1) {
        builder.addLong(1, field1, 0L);
    }

    public static void addField2(FlatBufferBuilder builder, short field2) {
        builder.addShort(2, field2, 0);
    }

    public static void addField0(FlatBufferBuilder builder, boolean field0) {
        builder.addBoolean(0, field0, false);
    }

    public static void addField4(FlatBufferBuilder builder, short field4) {
        builder.addShort(4, field4, 0);
    }

    public static void addField5(FlatBufferBuilder builder, short field5) {
        builder.addShort(5, field5, 0);
    }
}
