/*
 * Immutable pair of ints with value-based equality.
 */
package unnamed;

public class IntPair2 {
    public final int first;
    public final int second;

    public IntPair2(int i, int i2) {
        this.first = i;
        this.second = i2;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getFirst() {
        return this.first;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntPair2)) {
            return false;
        }
        IntPair2 intPair = (IntPair2) obj;
        return this.first == intPair.first && this.second == intPair.second;
    }

    @Override
    public final int hashCode() {
        // Equal pairs hash the same, but XOR also makes swapped pairs collide: (1,2) and (2,1)
        // both give 3, and any (a,a) gives 0.
        return this.second ^ this.first;
    }

    @Override
    public final String toString() {
        // For example, (3,4) prints as "3(4)".
        return this.first + "(" + this.second + ')';
    }
}
