/*
 * Pools values grouped by key. The groups sit in a circular doubly linked list around a sentinel
 * head node and are found through a HashMap. get moves a key's group to the front and pops its
 * newest value. put appends to a group and adds new groups at the tail. removeEldest walks
 * backward from the tail, returns the first value it finds and drops the empty groups it passes.
 * When a group already exists, the incoming key's release method is called, because the stored
 * node keeps its own key.
 */
package unnamed;

import android.annotation.Nullable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends PoolKey, V> {
    /**
     * Sentinel node with a null key; when the list is empty, its next and prev both point to
     * itself.
     */
    public final Node2<K, V> head = new Node2<>(null);
    public final Map<K, Node2<K, V>> nodes = new HashMap<K, Node2<K, V>>();

    /**
     * Must run only after node.prev and node.next are set, because it makes those two neighbours
     * point back at the node.
     */
    public static <K, V> void selfLink(Node2<K, V> node) {
        node.next.prev = node;
        node.prev.next = node;
    }

    /**
     * On a fresh node that points to itself, this leaves everything unchanged, so addToFront and
     * addToTail can call it on new nodes too.
     */
    public static <K, V> void unlink(Node2<K, V> node) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
    }

    @Nullable
    public V get(K key) {
        Node2<K, V> node = this.nodes.get(key);
        // A miss still creates and registers an empty group, so the key is remembered and the pop
        // below returns null.
        if (node == null) {
            node = new Node2<>(key);
            this.nodes.put(key, node);
        } else {
            key.release();
        }

        this.addToFront(node);
        return node.pop();
    }

    public final void addToFront(Node2<K, V> node) {
        unlink(node);
        node.prev = this.head;
        node.next = this.head.next;
        selfLink(node);
    }

    public final void addToTail(Node2<K, V> node) {
        unlink(node);
        node.prev = this.head.prev;
        node.next = this.head;
        selfLink(node);
    }

    public void put(K key, V value) {
        Node2<K, V> node = this.nodes.get(key);
        if (node == null) {
            node = new Node2<>(key);
            this.addToTail(node);
            this.nodes.put(key, node);
        } else {
            key.release();
        }

        node.add(value);
    }

    @Nullable
    public V removeEldest() {
        // Starts at head.prev, the least recently used end, because get moves groups to the front.
        for(Node2<K, V> node = this.head.prev; !node.equals(this.head); node = node.prev) {
            V value = node.pop();
            if (value != null) {
                return value;
            }

            // Groups found empty are removed so later calls do not walk over them again.
            unlink(node);
            this.nodes.remove(node.key);
            node.key.release();
        }

        return null;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GroupedLinkedMap( ");
        boolean hasEntries = false;

        // The update step sets hasEntries only after a body has run, so it stays false for an
        // empty map.
        for(Node2<K, V> node = this.head.next; !node.equals(this.head); hasEntries = true) {
            builder.append('{');
            builder.append(node.key);
            builder.append(':');
            builder.append(node.size());
            builder.append("}, ");
            node = node.next;
        }

        if (hasEntries) {
            // Trims the last ", " so two groups print as "GroupedLinkedMap( {a:2}, {b:1} )".
            builder.delete(builder.length() - ", ".length(), builder.length());
        }

        builder.append(" )");
        return builder.toString();
    }

    public static class Node2<K, V> {
        public final K key;
        public Node2<K, V> next;
        public Node2<K, V> prev;
        public List<V> values;

        public Node2() {
            this(null);
        }

        public Node2(K key) {
            this.prev = this;
            this.next = this;
            this.key = key;
        }

        public void add(V value) {
            if (this.values == null) {
                this.values = new ArrayList<>();
            }

            this.values.add(value);
        }

        @Nullable
        public V pop() {
            int size = this.size();
            // Removes the last element, so values within a group come out newest first; the list
            // is created only on first add.
            return size > 0 ? this.values.remove(size - 1) : null;
        }

        public int size() {
            List<V> list = this.values;
            return list != null ? list.size() : 0;
        }
    }
}
