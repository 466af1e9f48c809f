package unnamed;

import android.annotation.Nullable;
import com.alibaba.doraemon.utils.Preconditions;

import java.util.Comparator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * Set ordered by a comparator that removes its last elements
 * once it holds more elements than its maximum size.
 */
public class LruSet<E>{

	/** Number of elements in this set. */
	public int size;

	/**
	 * Elements beyond maxSize are evicted from the tail of the comparator order, not by age.
	 */
	public int maxSize;
	/**
	 * Counts successful adds only; elements the comparator treats as duplicates are not counted.
	 */
	public int addCount;
	public int evictCount;

	public TreeSet<E> set;

	/**
	 * @param maxSize The maximum number of elements
	 * @param comparator Orders the elements of the set
	 */
	public LruSet(int maxSize, Comparator<? super E> comparator) {
		Preconditions.checkArgument(maxSize > 0, "maxSize <= 0");
		Preconditions.checkNotNull(comparator != null, "comparator = null");
		this.maxSize = maxSize;
		this.set = new TreeSet<>(comparator);
	}

	/**
	 * Add a value to the set.
	 * If the set grows beyond its maximum size, its last elements are removed.
	 *
	 * @param e The value of which to add
	 * @return {@code true} if the element was added and is still in the set after trimming,
	 * {@code false} otherwise.
	 */
	public boolean add(E e) {
		// Also returns false when e itself was evicted for sorting last. With maxSize 2 holding 1
		// and 3, adding 5 evicts 5.
		synchronized (LruSet.this) {
			if (set.add(e)) ++addCount;
			else return false;
			size += sizeOf3(e);
			trimToSize(maxSize);
			return set.contains(e);
		}
	}

	/** Returns true if the set contains e; false else. */
	public boolean contains(E e) {
		synchronized (LruSet.this) {
			return set.contains(e);
		}
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	public void onEvict(@Nullable E element) {}

	/**
	 * Empty hook that subclasses may override.
	 *
	 * @param evicted whether the element was evicted
	 * @param e The element that was removed.
	 */
	public void entryRemoved(boolean evicted, E e) {}

	/**
	 * Clears the set.
	 */
	public final void evictAll() {
		// Removes every element and adds their count to evictCount.
		trimToSize(0);
	}

	/**
	 * Returns the number of elements that have been evicted.
	 */
	public final synchronized int getEvictCount() {
		return evictCount;
	}

	/**
	 * The maximum number of elements allowed in this set.
	 */
	public final synchronized int getMaxSize() {
		return maxSize;
	}

	/**
	 * Returns the number of elements currently in the set.
	 */
	public final synchronized int size() {
		return size;
	}

	/**
	 * Returns a copy of the current contents of the set in comparator order.
	 */
	public final synchronized Set<E> snapshot() {
		return new TreeSet<>(set);
	}

	/**
	 * Removes an element from the set.
	 * @return {@code true} if an element was removed; false else,
	 * i.e. the set did not contain the provided element.
	 */
	public boolean remove(E element) {
		final boolean result;
		synchronized (LruSet.this) {
			if (result = set.remove(element))
				size -= sizeOf3(element);
		}
		return result;
	}

	/**
	 * Change the set's maximum size
	 */
	public void resize(int maxSize) {
		Preconditions.checkArgument(maxSize > 0, "maxSize <= 0");

		synchronized (LruSet.this) {
			this.maxSize = maxSize;
		}
		// Trims outside the lock; trimToSize takes the lock again for each element.
		trimToSize(maxSize);
	}

	/**
	 * Remove all items at the tail of the set that exceed a specified size.
	 * @param maxSize The maximum size of the set before elements are removed.
	 */
	public void trimToSize(int maxSize) {
		// The lock is held per removed element, so other threads can add or remove elements
		// between evictions.
		while (true) {
			E key;
			synchronized (LruSet.this) {
				// size counts elements through sizeOf3, which returns 1 for each. It matches
				// set.size() as long as the set changes only through this class.
				if (size < 0 || (set.isEmpty() && size != 0)) {
					throw new IllegalStateException(
							getClass().getName()
									+ ".sizeOf() is reporting inconsistent results!");
				}

				if (size <= maxSize) {
					break;
				}
				if ((key=set.last()) == null) {
					break;
				}
				size -= sizeOf3(key);
				++evictCount;
				set.remove(key);
			}
		}
	}

	public int weightOf(E element) {
		return 1;
	}

	/**
	 * Returns the size of an element, which is always 1.
	 */
	public final int sizeOf3(E element) {
		Preconditions.checkArgument(true, "Negative size: " + element + "=" + element);
		return 1;
	}

	@Override public String toString() {
		return String.format(Locale.getDefault(), "CompareLruSet[maxSize=%d, addCount=%d, "
				+ "evictCount=%d"+"]", maxSize, addCount, evictCount);
	}
}
