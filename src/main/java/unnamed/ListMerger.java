/*
 * A stateless two-argument operator that casts both arguments to List, passes them to b.N0 and
 * returns the first list itself, so whatever b.N0 does to that list is visible to the caller.
 */
package unnamed;

import java.util.List;

import java8.util.stream.b;

public final class ListMerger implements TernaryOperator {
    public static final ListMerger INSTANCE = new ListMerger(0);

    public ListMerger() {}

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object first, Object second) {
        // Arguments that are not Lists fail here with ClassCastException.
        List list = (List)first;
        b.N0(list, (List)second);
        return list;
    }

    public ListMerger(int i) {}
}
