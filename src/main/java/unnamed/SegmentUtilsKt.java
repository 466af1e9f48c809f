/*
 * Helpers for a linked list of segments whose next link can hold the shared CLOSED marker.
 * findLastSegment walks to the last node and tries to close it there, and findSegment walks toward
 * a target sequence number, creating nodes through the supplied factory where the chain ends.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.jvm.functions.Function2;

public final class SegmentUtilsKt {

    public static final int SEGMENT_SIZE = 16;

    @NonNull
    public static final LockFreeSymbol CLOSED = new LockFreeSymbol("CLOSED");

    public static final LockFreeSymbol getClosed() {
        return CLOSED;
    }

    @NonNull
    public static final <N extends SegmentNode<N>> N findLastSegment(@NonNull N n) {
        while (true) {
            Object obj = SegmentNode.nextOf(n);
            if (obj == CLOSED) {
                return n;
            }
            SegmentNode segmentNode = (SegmentNode) obj;
            if (segmentNode == null) {
                // If tryClose fails, the loop reads n's link again instead of moving on, so it
                // ends only on CLOSED or on a successful close.
                if (n.tryClose()) {
                    break;
                }
            } else {
                n = (N) segmentNode;
            }
        }
        return n;
    }

    // Walks forward from s, creating missing segments, until one with at least the given id that is not
    // cleanable is reached; returns CLOSED if the list has been closed.
    public static final <S extends CleanerNode<S>> Object findSegment(S s, long id, Function2<? super Long, ? super S, ? extends S> function2) {
        while (s.sequence < id || s.isCleanable()) {
            Object obj = SegmentNode.nextOf(s);
            LockFreeSymbol symbol = CLOSED;
            if (obj == symbol) {
                return symbol;
            }
            CleanerNode cleanerNode = (CleanerNode) ((SegmentNode) obj);
            if (cleanerNode == null) {
                // For example, when s has sequence 5 and no successor, the factory is called with
                // 6 and s to build the next node.
                long nextSequence = s.sequence + 1;
                cleanerNode = function2.invoke(Long.valueOf(nextSequence), s);
                // When the link cannot be set, the freshly built node is dropped and the loop
                // reads s's link again.
                if (!s.trySetNext(cleanerNode)) {
                    continue;
                }
                // Once linked, s is removed if it has become cleanable, and the walk then moves on
                // to the new node in either case.
                if (s.isCleanable()) {
                    s.remove();
                }
            }
            s = (S) cleanerNode;
        }
        return s;
    }

    public static void noop() {
    }
}
