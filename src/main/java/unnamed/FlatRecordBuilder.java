package unnamed;

import com.loc.w3;
import com.loc.x3;

public final class FlatRecordBuilder extends x3
{
    /**
     * Slot 0 holds an int, slot 1 a long, slot 2 an offset; the long is added first, the int last.
     */
    public static int createRecord(final w3 w3, final int n, final long n2, final int n3) {
        w3.startObject(3);
        addLongField(w3, n2);
        addOffsetField(w3, n3);
        addIntField(w3, n);
        return endTable(w3);
    }
    
    public static int createFloatVector(final w3 w3, final float[] array) {
        // Element size 4 and alignment 4 match a float; elements are added last to first.
        w3.startVector(4, array.length, 4);
        for (int i = array.length - 1; i >= 0; --i) {
            w3.addFloat(array[i]);
        }
        return w3.endVector();
    }
    
    public static void addIntField(final w3 w3, final int n) {
        w3.addInt(0, n, 0);
    }
    
    public static void addLongField(final w3 w3, final long l) {
        w3.addLong(1, l, 0L);
    }
    
    public static void addOffsetField(final w3 w3, final int n) {
        w3.addOffset(2, n, 0);
    }
    
    public static int endTable(final w3 w3) {
        return w3.endObject();
    }
}
