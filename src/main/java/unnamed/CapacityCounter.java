/*
 * Holds the sizing arithmetic for a leveled counter structure: the constructor turns a requested
 * capacity into a bit width, and capacityAt derives each level's size from that width, doubling
 * per level above 1 up to a cap. count and isEmpty combine rootCount with the per-level totals in
 * counts, which subclasses fill and clear through reset.
 */
package unnamed;

public abstract class CapacityCounter {
    public static final int MIN_BITS = 4;
    public static final int SMALL_LIMIT = 1 << MIN_BITS;
    public static final int BYTE_BITS = 8;
    /**
     * 8 * 3 + 6 = 30, which keeps 1 << MAX_BITS a positive int.
     */
    public static final int MAX_BITS = BYTE_BITS * 3 + 6;

    public final int bits;
    public int level;
    public int rootCount;
    public long[] counts;

    public CapacityCounter(int capacity) {
        if (capacity < 0) {
            Preconditions2.fail("Illegal Capacity: " + capacity);
        }
        // Takes the bit length of capacity - 1 so that 1 << bits is at least capacity, with
        // MIN_BITS as the floor: capacity 100 gives 99, 7 bits, 128 slots, and capacity 10 gives
        // 9, 4 bits, 16 slots.
        this.bits = Math.max(MIN_BITS, 32 - Integer.numberOfLeadingZeros(capacity - 1));
    }

    public long count() {
        final int level = this.level;
        // Level 0 means counts is not read, so counts may stay null until a level is in use.
        return (level == 0 ? 0 : this.counts[level]) + this.rootCount;
    }

    public boolean isEmpty() {
        return this.level == 0 && this.rootCount == 0;
    }

    /**
     * With bits 4, levels 0 and 1 give 16 and level 3 gives 1 << 6 = 64; large levels stop at 1 <<
     * 30.
     */
    public int capacityAt(int level) {
        int size;
        if (level == 0 || level == 1) {
            size = 1 << this.bits;
        } else {
            final int shiftAt = Math.min(this.bits + level - 1, MAX_BITS);
            size = 1 << shiftAt;
        }
        return size;
    }

    public CapacityCounter() {
        this.bits = MIN_BITS;
    }

    public abstract void reset();
}
