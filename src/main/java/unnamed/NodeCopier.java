/*
 * UnaryOperator that casts its argument to DoublyLinkedList.c and returns the result of
 * DoublyLinkedList.c on it. Any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.UnaryOperator;

import org.jgrapht.util.DoublyLinkedList;

public final class NodeCopier implements UnaryOperator {
    public NodeCopier() {
    }
    
    @Override
    public final Object apply(final Object o) {
        return DoublyLinkedList.c((DoublyLinkedList.c) o);
    }
    
    public NodeCopier(final int i) {
    }
}
