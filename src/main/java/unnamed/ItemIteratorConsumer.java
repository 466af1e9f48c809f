/*
 * Callback that receives a ListIterator over NamedNode items, through which it can walk and edit
 * the list.
 */
package unnamed;

import java.util.ListIterator;

public interface ItemIteratorConsumer {

    void consume(ListIterator<NamedNode> iterator);

}
