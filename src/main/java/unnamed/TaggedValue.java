/*
 * Pairs a final int kind and payload with a mutable flag, false unless the three-argument
 * constructor sets it; kind is not limited to the two constants.
 */
package unnamed;

public class TaggedValue {
    public static final int KIND_PRIMARY = 0;
    public static final int KIND_SECONDARY = 1;

    public final Object payload;
    public boolean flag = false;
    public final int kind;

    public TaggedValue(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public TaggedValue(int kind, Object payload, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }
}
