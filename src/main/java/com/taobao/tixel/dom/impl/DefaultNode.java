/*
 * Implements the node tree as a doubly linked list of children. Each node keeps its parent, both
 * sibling links, its first and last child, and a child count. A node is its own child list, so
 * getChildNodes returns itself, and indexing and iteration walk the sibling chain. Every mutation
 * keeps the links, ends and count consistent, and a node has at most one parent: appendChild and
 * replaceChild detach it from its old parent, while insertBefore requires it to be detached
 * already. The link getters are excluded from fastjson serialization.
 */
package com.taobao.tixel.dom.impl;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.dom.Node;

import java.io.Serializable;
import java.util.Iterator;

import unnamed.Errors;
import unnamed.NodeList2;
import android.annotation.NonNull;
import unnamed.Preconditions2;

public class DefaultNode implements Node, NodeList2<DefaultNode>, Serializable, Cloneable {

    private DefaultNode firstChild;
    private DefaultNode nextSibling;
    private DefaultNode parentNode;
    private DefaultNode previousSibling;
    private DefaultNode lastChild;
    /**
     * Kept equal to the number of nodes in the chain from firstChild, so getLength and
     * hasChildNodes read it instead of walking the list.
     */
    private int childCount;

    @Override
    public void appendChild(@NonNull Node child) {
        // Only DefaultNode children are accepted; any other Node type fails the cast with
        // ClassCastException.
        DefaultNode node = (DefaultNode) child;
        DefaultNode parent = node.parentNode;
        // Detaching first keeps one parent per node; appending a node that is already a child of
        // this node moves it to the end.
        if (null != parent) {
            parent.removeChild(node);
        }

        // In an empty list the node becomes both ends; otherwise it is linked after the current
        // last child.
        if (null == this.firstChild) {
            this.firstChild = node;
            this.lastChild = node;
            this.childCount = 1;
        } else {
            this.lastChild.nextSibling = node;
            node.previousSibling = this.lastChild;
            this.lastChild = node;
            this.childCount += 1;
        }

        node.parentNode = this;
    }

    @Override
    public final DefaultNode clone() throws CloneNotSupportedException {
        // super.clone copies every field, including links into the source tree, so they are reset
        // to give a detached, childless copy.
        DefaultNode node = (DefaultNode) super.clone();
        node.firstChild = null;
        node.lastChild = null;
        node.previousSibling = null;
        node.nextSibling = null;
        node.parentNode = null;
        node.childCount = 0;
        return node;
    }

    @Override
    public final DefaultNode cloneNode(boolean cloneChildren) {
        try {
            DefaultNode node = this.clone();
            // A deep copy clones each child recursively and appends it; clones start detached, so
            // appendChild removes nothing.
            if (cloneChildren) {
                Iterator<DefaultNode> iter = this.getChildNodes().iterator();
                while (iter.hasNext()) {
                    DefaultNode sourceChild = iter.next();
                    Node clonedChild = sourceChild.cloneNode(true);
                    node.appendChild(clonedChild);
                }
            }
            return node;
        } catch (CloneNotSupportedException e) {
            Errors.rethrow(e);
        }
        return null;
    }


    @Override
    @JSONField(serialize = false)
    public NodeList2<DefaultNode> getChildNodes() {
        // The node doubles as its own child list, so the returned list is live and reflects later
        // changes.
        return this;
    }

    @Override
    @JSONField(serialize = false)
    public Node getFirstChild() {
        return firstChild;
    }

    @Override
    @JSONField(serialize = false)
    public Node getLastChild() {
        return lastChild;
    }

    @Override
    @JSONField(serialize = false)
    public int getLength() {
        return this.childCount;
    }

    @Override
    @JSONField(serialize = false)
    public Node getNextSibling() {
        return nextSibling;
    }

    @Override
    @JSONField(serialize = false)
    public Node getParentNode() {
        return parentNode;
    }

    @Override
    @JSONField(serialize = false)
    public boolean hasChildNodes() {
        return this.childCount > 0;
    }

    @Override
    public Node insertBefore(Node newChild, Node refChild) {
        DefaultNode newNode = (DefaultNode) newChild;
        DefaultNode refNode = (DefaultNode) refChild;

        // Requires refChild to be a child of this node and newChild to be detached; otherwise
        // Preconditions2.fail is called.
        if (this == refNode.parentNode) {
            if (null == newNode.parentNode) {
                DefaultNode previousSibling = refNode.previousSibling;
                // lastChild never needs updating here, because refChild stays after the new node.
                if (null == previousSibling) {
                    this.firstChild = newNode;
                } else {
                    previousSibling.nextSibling = newNode;
                    newNode.previousSibling = previousSibling;
                }

                newNode.parentNode = this;
                newNode.nextSibling = refNode;
                refNode.previousSibling = newNode;

                ++this.childCount;

                return newNode;
            } else {
                Preconditions2.fail("the node is already attached");
            }
        } else {
            Preconditions2.fail("the reference node is not a child");
        }
        return null;
    }

    @Override
    public DefaultNode item(int index) {
        // Walks the sibling chain, so cost grows with the index; an index at or past the child
        // count gives null.
        DefaultNode current = this.firstChild;
        for (int i = 0; i < index && null != current; ++i) {
            current = current.nextSibling;
        }
        return current;
    }

    @Override
    public Iterator<DefaultNode> iterator() {
        return new SiblingIterator(this.firstChild);
    }

    @Override
    public void removeChild(Node oldChild) {
        DefaultNode node = (DefaultNode) oldChild;

        // Example: removing B from A-B-C links A and C to each other in both directions; removing
        // the only child sets firstChild and lastChild to null.
        if (this == node.parentNode) {
            DefaultNode previous = node.previousSibling;
            DefaultNode next = node.nextSibling;

            if (null != previous) {
                previous.nextSibling = next;
            } else {
                this.firstChild = next;
                if (null != next) {
                    next.previousSibling = null;
                }
            }

            if (null != next) {
                next.previousSibling = previous;
            } else {
                this.lastChild = previous;
                if (null != previous) {
                    previous.nextSibling = null;
                }
            }

            // Clearing the removed node's links lets it be reattached, since insertBefore refuses
            // nodes that still have a parent.
            node.parentNode = null;
            node.nextSibling = null;
            node.previousSibling = null;

            --this.childCount;
        } else {
            Preconditions2.fail("the track is not a child");
        }
    }

    @Override
    public Node replaceChild(@NonNull Node newChild, @NonNull Node oldChild) {
        DefaultNode newNode = (DefaultNode) newChild;
        DefaultNode oldNode = (DefaultNode) oldChild;
        // Puts newChild into oldChild's slot and returns the old node detached. If newChild had a
        // parent it is removed first, which also keeps childCount right when it came from this
        // same node.
        if (oldNode != newNode) {
            if (this == oldNode.parentNode) {
                DefaultNode nodeParent = newNode.parentNode;
                if (null != nodeParent) {
                    nodeParent.removeChild(newNode);
                }

                oldNode.parentNode = null;

                newNode.parentNode = this;
                newNode.previousSibling = oldNode.previousSibling;
                if (null != oldNode.previousSibling) {
                    oldNode.previousSibling.nextSibling = newNode;
                } else {
                    this.firstChild = newNode;
                }

                newNode.nextSibling = oldNode.nextSibling;
                if (null != oldNode.nextSibling) {
                    oldNode.nextSibling.previousSibling = newNode;
                } else {
                    this.lastChild = newNode;
                }

                oldNode.previousSibling = null;
                oldNode.nextSibling = null;

                return oldNode;
            } else {
                Preconditions2.fail("not a child");
            }
        } else {
            Preconditions2.fail("current and replacement are the same");
        }
        return null;
    }

    @Override
    @JSONField(serialize = false)
    public DefaultNode getPreviousSibling() {
        return previousSibling;
    }

    /**
     * Follows nextSibling links from the given node. next reads the following link before
     * returning, so the returned node can be removed without ending the walk early.
     */
    public static class SiblingIterator implements Iterator<DefaultNode> {
        public DefaultNode nextNode;

        public SiblingIterator(DefaultNode firstSibling) {
            this.nextNode = firstSibling;
        }

        @Override
        public DefaultNode next() {
            DefaultNode current = nextNode;
            this.nextNode = current.nextSibling;
            return current;
        }

        @Override
        public boolean hasNext() {
            return null != nextNode;
        }
    }
}
