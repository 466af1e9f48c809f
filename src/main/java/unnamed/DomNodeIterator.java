/*
 * Walks DOM nodes in pre-order from a starting node, returning it and then each successor found by
 * findNext. The walk does not stop at the end of the start node's subtree: it goes on through
 * following siblings and the ancestors' siblings. next computes the successor ahead of time, so
 * hasNext only checks for null.
 */
package unnamed;

import com.taobao.tixel.dom.Node;

import java.util.Iterator;

public class DomNodeIterator implements Iterator<Node> {
    public Node nextNode;

    public DomNodeIterator(Node node) {
        this.nextNode = node;
    }

    // Depth-first successor: first child, else the next sibling of this node or its nearest ancestor.
    public static Node findNext(Node node) {
        Node firstChild = node.getFirstChild();
        if (firstChild != null) {
            return firstChild;
        }
        // For a childless last child, the loop climbs to its parent and returns the parent's next
        // sibling. It returns null only after climbing past the root.
        do {
            Node nextSibling = node.getNextSibling();
            if (nextSibling != null) {
                return nextSibling;
            }
            node = node.getParentNode();
        } while (node != null);
        return null;
    }

    @Override
    public Node next() {
        // Calling next when hasNext is false passes null to findNext, which dereferences it.
        Node currentNode = this.nextNode;
        this.nextNode = findNext(currentNode);
        return currentNode;
    }

    @Override
    public boolean hasNext() {
        return this.nextNode != null;
    }
}
