package unnamed;

import com.loc.w3;
import com.loc.x3;

public final class TableBuilder extends x3 {
    public static void addFieldOne(w3 builder, int i) {
        // The third argument is 0 in every add call.
        builder.addInt(1, i, 0);
    }

    public static void addFieldSeven(w3 builder, int i) {
        builder.addInt(7, i, 0);
    }

    public static void addFieldSix(w3 builder, int i) {
        builder.addInt(6, i, 0);
    }

    public static void addFieldThree(w3 builder, int i) {
        builder.addInt(3, i, 0);
    }

    public static void addFieldTwo(w3 builder, int i) {
        builder.addInt(2, i, 0);
    }

    public static void addFieldFive(w3 builder, int i) {
        builder.addInt(5, i, 0);
    }

    public static void addFieldZero(w3 builder, int i) {
        builder.addInt(0, i, 0);
    }
    public static void addTimestamp(w3 builder, long ts) {
        builder.addLong(4, ts, 0);
    }
    /**
     * Slot 4 holds the long timestamp, and the int fields use slots 0 to 3 and 5 to 7. Every slot
     * must stay below the 8 passed to startObject.
     */
    public static int createTable(w3 builder, int fieldZero, int fieldOne, int fieldTwo, int fieldThree, long ts, int fieldFive, int fieldSix, int fieldSeven) {
        builder.startObject(8);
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

    public static int endTable(w3 builder) {
        return builder.endObject();
    }
}
