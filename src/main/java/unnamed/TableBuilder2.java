package unnamed;

import com.loc.w3;
import com.loc.x3;

public final class TableBuilder2 extends x3 {
    public static int finish(w3 builder) {
        return builder.endObject();
    }

    public static int createTable(w3 builder, byte b, int first, int second, short s) {
        // startObject(4) matches slots 0 to 3. Call order differs from slot order: both ints
        // first, then the short, then the byte. Slot numbers must match the single-field adders
        // below.
        builder.startObject(4);
        builder.addInt(2, second, 0);
        builder.addInt(1, first, 0);
        builder.addShort(3, s, 0);
        builder.addByte(0, b, 0);
        return builder.endObject();
    }

    public static void addByte(w3 builder, byte b) {
        builder.addByte(0, b, 0);
    }

    public static void addFirstInt(w3 builder, int i) {
        builder.addInt(1, i, 0);
    }

    public static void addShort(w3 builder, short s) {
        builder.addShort(3, s, 0);
    }

    public static void addSecondInt(w3 builder, int i) {
        builder.addInt(2, i, 0);
    }
}
