/*
 * Writes one FlatBuffers table with eight slots: seven ints in slots 0–3 and 5–7, and a long
 * timestamp in slot 4. createTable opens the table, adds every field, closes it and returns the
 * table's offset for use by an enclosing object or as the root. Every add passes 0 as the default,
 * so FlatBufferBuilder omits a field whose value is 0 unless force-defaults is enabled.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TableBuilder extends Table {
    public static void addFieldOne(FlatBufferBuilder builder, int i) {
        builder.addInt(1, i, 0);
    }

    public static void addFieldSeven(FlatBufferBuilder builder, int i) {
        builder.addInt(7, i, 0);
    }

    public static void addFieldSix(FlatBufferBuilder builder, int i) {
        builder.addInt(6, i, 0);
    }

    public static void addFieldThree(FlatBufferBuilder builder, int i) {
        builder.addInt(3, i, 0);
    }

    public static void addFieldTwo(FlatBufferBuilder builder, int i) {
        builder.addInt(2, i, 0);
    }

    public static void addFieldFive(FlatBufferBuilder builder, int i) {
        builder.addInt(5, i, 0);
    }

    public static void addFieldZero(FlatBufferBuilder builder, int i) {
        builder.addInt(0, i, 0);
    }
    public static void addTimestamp(FlatBufferBuilder builder, long ts) {
        builder.addLong(4, ts, 0);
    }
    public static int createTable(FlatBufferBuilder builder, int fieldZero, int fieldOne, int fieldTwo, int fieldThree, long ts, int fieldFive, int fieldSix, int fieldSeven) {
        builder.startTable(8);
        // The 8-byte long goes first and the ints follow, which keeps alignment padding small. All
        // add calls must fall between startTable and endTable.
        addTimestamp(builder, ts);
        addFieldSeven(builder, fieldSeven);
        addFieldSix(builder, fieldSix);
        addFieldFive(builder, fieldFive);
        addFieldThree(builder, fieldThree);
        addFieldTwo(builder, fieldTwo);
        addFieldOne(builder, fieldOne);
        addFieldZero(builder, fieldZero);
        return endTable(builder);
    }

    public static int endTable(FlatBufferBuilder builder) {
        // Closes the table opened by startTable and returns its offset, which is valid only within
        // this builder.
        return builder.endTable();
    }
}
