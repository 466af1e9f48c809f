package com.taobao.taopai.business.bizrouter.dsl;

/**
 * A doubly linked list whose links the router walks itself (next / prev from a current link).
 */
public class TPLinkedList<T> {
    public static class Link<T> {
        public T value;
        public Link<T> prev;
        public Link<T> next;

        public Link(T value) {
            this.value = value;
        }
    }

    public Link<T> first;
    public Link<T> last;
    public int size;

    public void add(T value) {
        Link<T> link = new Link<>(value);
        link.prev = last;
        if (last == null) {
            first = link;
        } else {
            last.next = link;
        }
        last = link;
        size++;
    }

    /** The first link, or null when the list is empty. */
    public Link<T> peekLink() {
        return first;
    }

    public Link<T> getLastLink() {
        return last;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
