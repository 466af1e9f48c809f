/*
 * Declares a counter view that restates Counter's methods as overrides and adds size(); none has a
 * default body, so implementors supply all behaviour.
 */
package unnamed;

public interface StatsSource extends Counter {
    @Override
    long valueAt(int index);

    @Override
    void reset();

    int size();

    @Override
    long rawAt(int index);

    @Override
    long count();

    @Override
    boolean hasAt(int index);

    @Override
    long total();

    @Override
    long capacity();

    @Override
    int depth();

    @Override
    long offset();

    @Override
    long limit();

    @Override
    boolean isEmpty();

    @Override
    long position();

    @Override
    boolean isFull();
}
