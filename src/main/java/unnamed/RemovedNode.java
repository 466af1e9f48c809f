package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Holds a LockFreeLinkedListNode and prints as Removed[node].
 */
public final class RemovedNode {

    @NonNull3
    @FieldTarget
    public final LockFreeLinkedListNode node;

    public RemovedNode(@NonNull3 LockFreeLinkedListNode lockFreeLinkedListNode) {
        this.node = lockFreeLinkedListNode;
    }

    @Override
    @NonNull3
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
