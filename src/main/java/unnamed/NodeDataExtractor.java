/*
 * UnaryOperator that casts its argument to DoublyLinkedList.c and returns the result of
 * DoublyLinkedList.d on it; both constructors have empty bodies.
 */
package unnamed;

import java.util.function.UnaryOperator;

import org.jgrapht.util.DoublyLinkedList;

public final class NodeDataExtractor
    implements UnaryOperator
{
    public NodeDataExtractor()
    {
    }

    @Override
    public final Object apply(Object t)
    {
        return DoublyLinkedList.d((DoublyLinkedList.c) t);
    }

    public NodeDataExtractor(int i)
    {
    }
}
