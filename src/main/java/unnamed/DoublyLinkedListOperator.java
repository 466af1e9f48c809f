/*
 * Casts its argument to DoublyLinkedList.c and returns the result of DoublyLinkedList.a on it.
 */
package unnamed;

import java.util.function.UnaryOperator;

import org.jgrapht.util.DoublyLinkedList;

public final class DoublyLinkedListOperator implements UnaryOperator {
    @Override
    public final Object apply(Object o) {
        return DoublyLinkedList.a((DoublyLinkedList.c) o);
    }
}
