/*
 * Combines two long values into one long through a primitive-typed method, avoiding boxing.
 */
package unnamed;

public interface LongCombiner {
    long applyAsLong(long l, long l2);
}
