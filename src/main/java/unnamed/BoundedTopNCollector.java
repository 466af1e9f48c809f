/*
 * Keeps up to capacity of the largest non-null elements offered, in a min-heap whose head, the
 * smallest kept, is displaced only by a strictly greater newcomer.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.PriorityQueue;

public class BoundedTopNCollector<E extends Comparable> {

    @NonNull
    public final PriorityQueue<E> heap;

    public final int capacity;

    public BoundedTopNCollector(int maxSize) {
        // Clamped to 1..1000: 0 or a negative size gives 1, and 5000 gives 1000.
        this.capacity = Math.min(1000, Math.max(1, maxSize));
        this.heap = new PriorityQueue<>(this.capacity);
    }

    public void offer(E element) {
        if (element == null) {
            return;
        }
        if (this.heap.size() < this.capacity) {
            this.heap.add(element);
        } else if (element.compareTo(this.heap.peek()) > 0) {
            // Replace the smallest kept element with the larger one.
            this.heap.poll();
            this.heap.add(element);
        }
    }

    @NonNull
    public PriorityQueue<E> getHeap() {
        return this.heap;
    }
}
