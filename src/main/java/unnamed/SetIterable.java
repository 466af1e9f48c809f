/*
 * Iterable whose elements are whole sets of V, not single values.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

/**
 * 封装Set的可迭代类
 *
 * @param <V> Set中元素的类型
 */
public interface SetIterable<V, E> extends Iterable<Set<V>> {
    @Override
    Iterator<Set<V>> iterator();
}
