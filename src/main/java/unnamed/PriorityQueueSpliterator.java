/*
 * Traverses a PriorityBlockingQueue through a snapshot taken by toArray the first time an element,
 * a size or a split is needed. Elements then come from the array range [index, fence) in array
 * order, and later changes to the queue are not seen. trySplit hands the first half of the
 * remaining range to a new spliterator over the same array.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;

import java8.util.l;

public final class PriorityQueueSpliterator<E> implements l<E> {
    /**
     * A fence of -1 means no snapshot has been taken yet; initArrayAndFence replaces it with the
     * array length.
     */
    public int fence;
    public int index;
    public Object[] array;
    public final PriorityBlockingQueue<E> queue;

    public PriorityQueueSpliterator(PriorityBlockingQueue<E> queue, Object[] array, int index, int fence) {
        this.queue = queue;
        this.array = array;
        this.index = index;
        this.fence = fence;
    }

    public static <T> l<T> fromQueue(PriorityBlockingQueue<T> priorityBlockingQueue) {
        // A spliterator created here has no array yet, so nothing is copied until it is first
        // used.
        return new PriorityQueueSpliterator<>(priorityBlockingQueue, null, 0, -1);
    }

    private int initArrayAndFence() {
        Object[] current = this.array;
        // Split children always receive an array, so only a spliterator created by fromQueue ever
        // takes the snapshot.
        if (current == null) {
            Object[] snapshot = this.queue.toArray();
            this.array = snapshot;
            int length = snapshot.length;
            this.fence = length;
            return length;
        }
        return this.fence;
    }

    @Override
    public boolean a(ElementConsumer<? super E> consumer) {
        Objects.requireNonNull(consumer);
        int initArrayAndFence = initArrayAndFence();
        int current = this.index;
        // Returns false once the range is used up, or if index is negative.
        if (initArrayAndFence <= current || current < 0) {
            return false;
        }
        Object[] elements = this.array;
        // index is advanced before the consumer runs, so the element counts as consumed even if
        // accept throws.
        this.index = current + 1;
        consumer.accept((E) elements[current]);
        return true;
    }

    @Override
    public void b(ElementConsumer<? super E> consumer) {
        Objects.requireNonNull(consumer);
        int initArrayAndFence = initArrayAndFence();
        int current = this.index;
        Object[] elements = this.array;
        // index moves to the fence before the loop, so the spliterator is exhausted afterwards
        // even if accept throws partway.
        this.index = initArrayAndFence;
        while (current < initArrayAndFence) {
            consumer.accept((E) elements[current]);
            current++;
        }
    }

    @Override
    public int characteristics() {
        return 16704;
    }

    @Override
    public long estimateSize() {
        // The remaining count; calling this also takes the snapshot if none exists yet.
        return initArrayAndFence() - this.index;
    }

    @Override
    public Comparator<? super E> getComparator() {
        java8.util.p.i(this);
        throw null;
    }

    @Override
    public long getExactSizeIfKnown() {
        return java8.util.p.j(this);
    }

    @Override
    public boolean hasCharacteristics(int characteristics) {
        return java8.util.p.l(this, characteristics);
    }

    @Override
    public PriorityQueueSpliterator<E> trySplit() {
        int initArrayAndFence = initArrayAndFence();
        int low = this.index;
        // The unsigned shift keeps the midpoint correct if low + fence overflows int. Example:
        // index 0 and fence 10 give mid 5; the child takes [0, 5) and this spliterator keeps [5,
        // 10).
        int mid = (low + initArrayAndFence) >>> 1;
        // With one element or none left (low 9, fence 10 gives mid 9), null is returned and
        // nothing is split.
        if (low >= mid) {
            return null;
        }
        PriorityBlockingQueue<E> priorityBlockingQueue = this.queue;
        Object[] elements = this.array;
        this.index = mid;
        return new PriorityQueueSpliterator<>(priorityBlockingQueue, elements, low, mid);
    }
}
