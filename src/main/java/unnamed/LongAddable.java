/*
 * Accumulator contract: add to or increment a long total, then read it with sum().
 */
package unnamed;

@xv3
public interface LongAddable {

    public abstract void add(long value);

    public abstract void increment();

    public abstract long sum();
}
