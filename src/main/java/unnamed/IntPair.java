/*
 * Mutable pair of ints; note that the constructor takes index first, then direction.
 */
package unnamed;

public class IntPair {
    public int direction;
    public int index;

    public IntPair(int index, int direction) {
        this.index = index;
        this.direction = direction;
    }
}
