/*
 * Binary combiner for two lists passed as Objects: both go to b.Q0, and the left list object
 * itself, not a new list, is returned; INSTANCE is the shared object.
 */
package unnamed;

import java.util.List;

import java8.util.stream.b;

public final class ListMerger2 implements TernaryOperator {

    public ListMerger2() {
    }

    public static TernaryOperator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object left, Object right) {
        List list = (List) left;
        b.Q0(list, (List) right);
        return list;
    }

    public static final ListMerger2 INSTANCE = new ListMerger2(0);

    public ListMerger2(int i) {
    }
}
