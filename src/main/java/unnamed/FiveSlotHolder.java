/*
 * Immutable holder pairing one BaseValue with four SlotValue entries, each set once in the
 * constructor and read back through its own getter; arguments are stored as given, with no null
 * checks.
 */
package unnamed;

public class FiveSlotHolder {
    public final BaseValue base;
    public final SlotValue first;
    public final SlotValue second;
    public final SlotValue third;
    public final SlotValue fourth;

    public FiveSlotHolder(BaseValue base, SlotValue first, SlotValue second, SlotValue third, SlotValue fourth) {
        this.base = base;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public BaseValue getBase() {
        return base;
    }

    public SlotValue getSecond() {
        return second;
    }

    public SlotValue getThird() {
        return third;
    }

    public SlotValue getFirst() {
        return first;
    }

    public SlotValue getFourth() {
        return fourth;
    }
}
