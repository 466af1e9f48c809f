package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TableBuilder2 extends Table {
    public static int finish(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createTable(FlatBufferBuilder builder, byte b, int first, int second, short s) {
        // Fields are added largest first, ints then the short then the byte, which keeps alignment
        // padding small. The slot numbers, not this order, fix where readers find each field.
        builder.startTable(4);
        // With a default of 0, a zero value is not written unless the builder forces defaults, and
        // readers then get 0 back.
        builder.addInt(2, second, 0);
        builder.addInt(1, first, 0);
        builder.addShort(3, s, 0);
        builder.addByte(0, b, 0);
        return builder.endTable();
    }

    /**
     * The single-field helpers need the caller to call builder.startTable(4) first and finish
     * afterwards.
     */
    public static void addByte(FlatBufferBuilder builder, byte b) {
        builder.addByte(0, b, 0);
    }

    public static void addFirstInt(FlatBufferBuilder builder, int i) {
        builder.addInt(1, i, 0);
    }

    public static void addShort(FlatBufferBuilder builder, short s) {
        builder.addShort(3, s, 0);
    }

    public static void addSecondInt(FlatBufferBuilder builder, int i) {
        builder.addInt(2, i, 0);
    }
}
