package com.alibaba.mobileim.kit.photodeal;

import java.util.Collection;
import java.util.LinkedList;

/**
 * The editor's action and redo lists: a LinkedList that tells its listener when an element goes in
 * (onActionsChanged) and when one or more go out (onUndoStateChanged), so the editor page can
 * update its undo button.
 */
public class NotifyLinkedList<E> extends LinkedList<E> {

    public interface LinkedListOperateListener {
        void onActionsChanged();

        void onUndoStateChanged();
    }

    public LinkedListOperateListener listener;

    public void setmLinkedListOperateListner(LinkedListOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        if (listener != null) {
            listener.onActionsChanged();
        }
        return added;
    }

    @Override
    public E removeLast() {
        E e = super.removeLast();
        notifyRemoved();
        return e;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (removed) {
            notifyRemoved();
        }
        return removed;
    }

    @Override
    public void clear() {
        boolean had = !isEmpty();
        super.clear();
        if (had) {
            notifyRemoved();
        }
    }

    /**
     * Removes every element of the given collection (e.g. the text actions a sticker view takes
     * back for editing).
     */
    public boolean removeFromList(Collection<?> elements) {
        boolean removed = elements != null && super.removeAll(elements);
        if (removed) {
            notifyRemoved();
        }
        return removed;
    }

    private void notifyRemoved() {
        if (listener != null) {
            listener.onUndoStateChanged();
        }
    }
}
