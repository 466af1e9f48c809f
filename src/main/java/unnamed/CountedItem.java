/*
 * Passes offset and length to IntPair2 and adds a fixed PatternSpec holder and a count starting at
 * zero; increment adds one, unsynchronized.
 */
package unnamed;

public final class CountedItem extends IntPair2 {
    public int count;
    public final PatternSpec holder;

    public CountedItem(int offset, int length, PatternSpec holder) {
        super(offset, length);
        this.holder = holder;
    }

    public int getCount() { return count; }

    public final PatternSpec getHolder() {
        return holder;
    }

    public void increment() {
        count++;
    }
}
