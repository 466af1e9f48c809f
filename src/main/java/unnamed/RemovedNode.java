/*
 * Wraps a coroutines linked-list node to mark it as removed. toString renders it as Removed[...],
 * embedding the node's own toString.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedNode {

    @NonNull
    @FieldTarget
    public final LockFreeLinkedListNode node;

    public RemovedNode(@NonNull LockFreeLinkedListNode lockFreeLinkedListNode) {
        this.node = lockFreeLinkedListNode;
    }

    @Override
    @NonNull
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
