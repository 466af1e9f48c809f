/*
 * Supplies an iterator of nodes by wrapping the given node in a DomNodeIterator.
 */
package com.taobao.tixel.dom;

import java.util.Iterator;

import unnamed.DomNodeIterator;

public class NodeIterators {
    public static Iterator<Node> iterateChildren(Node next) {
        return new DomNodeIterator(next);
    }
}
