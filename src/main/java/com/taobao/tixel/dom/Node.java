package com.taobao.tixel.dom;

import unnamed.NodeList2;
import unnamed.NonNull4;

/**
 * Tree node with parent, sibling and child links. Append, remove and replace take non-null nodes.
 */
public interface Node {
    void appendChild(@NonNull4 Node child);

    Node cloneNode(boolean deep);

    NodeList2<? extends Node> getChildNodes();

    Node getFirstChild();

    Node getLastChild();

    Node getNextSibling();

    Node getParentNode();

    Node getPreviousSibling();

    boolean hasChildNodes();

    Node insertBefore(Node newChild, Node refChild);

    void removeChild(@NonNull4 Node oldChild);

    Node replaceChild(@NonNull4 Node newChild, @NonNull4 Node oldChild);
}
