/*
 * Holds sentinel objects and a helper that extracts a LockFreeLinkedListNode from a possibly
 * wrapped object.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class LockFreeSupportKt {
    public static final int MODE_ATOMIC_DEFAULT = 0;
    public static final int MODE_CANCELLABLE = 1;
    public static final int MODE_CANCELLABLE_REUSABLE = 2;
    /**
     * CONDITION_FALSE and LIST_EMPTY are separate LockFreeSymbol instances, so each can be
     * recognised by reference.
     */
    @NonNull
    public static final Object CONDITION_FALSE = new LockFreeSymbol("CONDITION_FALSE");
    @NonNull
    public static final Object LIST_EMPTY = new LockFreeSymbol("LIST_EMPTY");

    @NonNull
    public static final Object getConditionFalse() {
        return CONDITION_FALSE;
    }

    @InternalApi3
    public static void drainWaiters() {
    }

    @InternalApi3
    public static void signalNode() {
    }

    @NonNull
    public static final Object getListEmpty() {
        return LIST_EMPTY;
    }

    @InternalApi3
    public static void notifyCondition() {
    }

    @InternalApi3
    public static void clearNodes() {
    }

    @InternalApi3
    public static void flushQueue() {
    }

    /**
     * Returns the node held by a RemovedNode when that node is non-null. Anything else is cast to
     * LockFreeLinkedListNode, which throws ClassCastException for other types.
     */
    @NonNull
    @InternalApi3
    public static final LockFreeLinkedListNode unwrapNode(@NonNull Object obj) {
        RemovedNode removed = null;
        if (obj instanceof RemovedNode) {
            removed = (RemovedNode) obj;
        }
        if (removed != null) {
            LockFreeLinkedListNode node = removed.node;
            if (node != null) {
                return node;
            }
        }
        return (LockFreeLinkedListNode) obj;
    }
}
