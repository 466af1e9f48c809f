/*
 * Provides static helpers that build, grow, join and copy object arrays. The null checks go
 * through requireNonNullAt, which names the failing index. toArray(Collection, T[]) and copyRange
 * reuse the caller's array when it is large enough and write null just past the copied data; when
 * it is too small, they replace it with the result of com.google.common.collect.z.c. fillArray is
 * the shared step that writes a collection's elements into an array.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.annotation.CheckForNull;
import org.jetbrains.annotations.Nullable;

@com.google.common.annotations.GwtCompatible(emulated = true)
@NonNullDefault
public final class ObjectArrays {
    @BuilderMethod
    public static Object requireNonNullAt(@CheckForNull Object element, int index) {
        if (element == null) {
            Logger10.fail(StringConcat.concatWithInt("at index ", index));
        }
        return element;
    }
    @BuilderMethod
    public static Object[] checkElementsNotNull(Object... array) {
        checkElementsNotNull(array, array.length);
        return array;
    }
    @BuilderMethod
    public static Object[] checkElementsNotNull(Object[] array, int length) {
        // Only the first length slots are checked, so entries past length may be null.
        for (int index = 0; index < length; index++) {
            requireNonNullAt(array[index], index);
        }
        return array;
    }
    public static <T> T[] prepend(@Nullable T element, T[] array) {
        // The result has one more slot than the input. The element goes at index 0 and the
        // originals shift right by one, so [a, b] with x becomes [x, a, b].
        T[] result = (T[]) com.google.common.collect.z.c(array, array.length + 1);
        result[0] = element;
        System.arraycopy(array, 0, result, 1, array.length);
        return result;
    }
    public static <T> T[] append(T[] array, @Nullable T element) {
        // Arrays.copyOf keeps the runtime component type of array, and the new last slot receives
        // element.
        T[] result = (T[]) Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }
    @ClassMarkerC
    public static <T> T[] concat(T[] first, T[] second, Class<T> type) {
        // Array.newInstance with the given Class produces an array of that element type, rather
        // than one based on T's erasure.
        T[] result = (T[]) ((Object[]) Array.newInstance(type, first.length + second.length));
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
    public static Object[] copyOfRange(Object[] elements, int offset, int length) {
        Object[] result;
        // Throws IndexOutOfBoundsException unless 0 <= offset <= offset + length <=
        // elements.length.
        Preconditions.checkPositionIndexes(offset, offset + length, elements.length);
        if (length == 0) {
            result = new Object[0];
        } else {
            result = new Object[length];
            System.arraycopy(elements, offset, result, 0, length);
        }
        return result;
    }
    @BuilderMethod
	public static Object[] fillArray(Iterable<?> elements, Object[] array) {
		Iterator<?> iterator = elements.iterator();
		// There is no bounds check. An iterable with more elements than the array throws
		// ArrayIndexOutOfBoundsException, and one with fewer leaves the remaining slots unchanged.
		for (int i = 0; iterator.hasNext(); i++) {
			array[i] = iterator.next();
		}
		return array;
	}
	@ClassMarkerC
    public static <T> T[] newArray(Class<T> type, int length) {
        return (T[]) ((Object[]) Array.newInstance(type, length));
    }
	
	public static <T> T[] resizeArray(T[] reference, int length) {
		return (T[]) com.google.common.collect.z.c(reference, length);
	}

	public static void swap(Object[] array, int first, int second) {
		Object element = array[first];
		array[first] = array[second];
		array[second] = element;
	}

	public static Object[] toArray(Collection<?> collection) {
		Object[] newArray = new Object[collection.size()];
		fillArray(collection, newArray);
		return newArray;
	}

	public static <T> T[] toArray(Collection<?> collection, T[] array) {
		int size = collection.size();
		if (array.length < size) {
			array = (T[]) com.google.common.collect.z.c(array, size);
		}
		fillArray(collection, array);
		// A null at index size marks where the data ends. For example, 2 elements into a length-5
		// array fill slots 0 and 1, set slot 2 to null, and leave slots 3 and 4 unchanged.
		if (array.length > size) {
			array[size] = null;
		}
		return array;
	}

	public static <T> T[] copyRange(Object[] source, int offset, int length, T[] destination) {
		Preconditions.checkPositionIndexes(offset, offset + length, source.length);
		// A destination that is too short is replaced. One that is too long gets null at index
		// length, marking the end of the copied range.
		if (destination.length < length) {
			destination = (T[]) com.google.common.collect.z.c(destination, length);
		} else if (destination.length > length) {
			destination[length] = null;
		}
		System.arraycopy(source, offset, destination, 0, length);
		return destination;
	}
}
