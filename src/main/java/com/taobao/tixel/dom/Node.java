/*
 * Defines a tree node with parent, first and last child, and sibling links, plus operations to
 * append, insert, remove, replace and clone children; DefaultNode implements it as a doubly linked
 * child list.
 */
package com.taobao.tixel.dom;

import unnamed.NodeList2;
import android.annotation.NonNull;

public interface Node {
    void appendChild(@NonNull Node child);

    Node cloneNode(boolean deep);

    NodeList2<? extends Node> getChildNodes();

    Node getFirstChild();

    Node getLastChild();

    Node getNextSibling();

    Node getParentNode();

    Node getPreviousSibling();

    boolean hasChildNodes();

    Node insertBefore(Node newChild, Node refChild);

    void removeChild(@NonNull Node oldChild);

    Node replaceChild(@NonNull Node newChild, @NonNull Node oldChild);
}
