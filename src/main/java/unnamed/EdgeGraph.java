/*
 * Graph contract offering an emptiness check and an iterator over ValueTransformer<V, E> elements.
 */
package unnamed;

import java.util.Iterator;

public interface EdgeGraph<V, E> {

    boolean isEmpty4();

    Iterator<ValueTransformer<V, E>> edgeIterator();
}
