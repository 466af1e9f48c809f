/*
 * Static helpers over arrays and collections: concatenation that sizes the result once and copies
 * each input in order, membership tests, removal of matching elements into a trimmed copy, boxing
 * and unboxing conversions, and append methods that write elements into a caller's StringBuilder
 * as comma-separated text. No method keeps or shares state between calls.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

@Public
@UtilityApi
public final class ArrayUtils {

  /**
   * Sums all lengths, lets Arrays.copyOf allocate the result and copy the first array, then
   * appends each later array at a running offset. For [a,b] and [c] the total is 3, copyOf gives
   * [a,b,null], and c lands at offset 2. The result takes the first array's runtime component
   * type, and a null element array throws NullPointerException.
   */
  @UtilityApi
  @NonNull
  public static <T> T[] concatAll(@NonNull T[]... arrays) {
    if (arrays.length != 0) {
      int totalLength = 0;

      for (int i = 0; i < arrays.length; i++) {
        totalLength += arrays[i].length;
      }

      T[] returnArray = Arrays.copyOf(arrays[0], totalLength);
      int copyPos = arrays[0].length;

      for (int i = 1; i < arrays.length; i++) {
        T[] copyArray = arrays[i];
        int copyLength = copyArray.length;
        System.arraycopy(copyArray, 0, returnArray, copyPos, copyLength);
        copyPos += copyLength;
      }

      return returnArray;
    } else {
      // With no inputs the varargs array's class is T[][], so two getComponentType steps give the
      // element class for an empty result of the right runtime type.
      return (T[]) ((Object[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0));
    }
  }

  /**
   * Concatenates all byte arrays in <code>buffers</code> to create a
   * new byte[] instance.
   */
  @UtilityApi
  @NonNull
  public static byte[] concatBytes(@NonNull byte[]... buffers) {
    if (buffers.length == 0) {
      return new byte[0];
    }

    int completeLength = 0;
    for (int i = 0; i < buffers.length; ++i) {
      completeLength += buffers[i].length;
    }

    // Allocating and copying the first buffer in one step is why the loop below starts at index 1
    // and offset buffers[0].length.
    byte[] mergedBuf = Arrays.copyOf(buffers[0], completeLength);
    int length = buffers[0].length;

    for (int i = 1; i < buffers.length; ++i) {
      byte[] value = buffers[i];
      int srcLength = value.length;
      System.arraycopy(value, 0, mergedBuf, length, srcLength);
      length += srcLength;
    }

    return mergedBuf;
  }

  @UtilityApi
  public static boolean containsInt(@NonNull int[] array, int value) {
    // A null array is treated as empty and returns false instead of throwing.
    if (array == null) {
      return false;
    }

    for (int element : array) {
      if (element == value) {
        return true;
      }
    }

    return false;
  }

  @UtilityApi
  public static <T> boolean containsElement(@NonNull T[] buffers, @NonNull T target) {
    // A null array yields a length of zero, so the loop is skipped and the result is false.
    int length = buffers != null ? buffers.length : 0;
    for (int i = 0; i < length; i++) {
      if (ObjectUtils.eq(buffers[i], target)) {
        return true;
      }
    }
    return false;
  }

  @UtilityApi
  @NonNull
  public static <T> ArrayList<T> newArrayList() {
    return new ArrayList<>();
  }

  /**
   * 删除明确对象
   */
  @Nullable
  @UtilityApi
  public static <T> T[] removeAll(@NonNull T[] array, @NonNull T... objects) {
    // A null source returns null, and a null or empty removal list returns a copy, so a non-null
    // source always produces a new array.
    if (array == null) {
      return null;
    } else if (objects == null || objects.length == 0) {
      return Arrays.copyOf(array, array.length);
    }

    Class<?> clz = objects.getClass().getComponentType();
    int remindSize = array.length;
    // The result uses the removal list's component type and starts at full source length. Kept
    // elements are packed from index 0 and the tail is trimmed afterwards. For [a,b,a,c] with a
    // removed, the fast path fills [b,c,null,null] with index 2, then trims to [b,c].
    Object[] remindArray = (Object[]) Array.newInstance(clz, remindSize);

    int index = 0;
    if (objects.length == 1) {
      // fast path for a single object
      T singleObj = objects[0];
      for (int i = 0; i < array.length; i++) {
        T object = array[i];
        if (ObjectUtils.eq(singleObj, object)) {
          continue;
        }
        remindArray[index++] = object;
      }
    } else {
      // With several values, each source element is checked against the whole removal list,
      // costing source length times list length comparisons.
      for (int i = 0; i < array.length; i++) {
        T object = array[i];
        if (containsElement(objects, object)) {
          continue;
        }
        remindArray[index++] = object;
      }
    }

    if (remindArray == null) {
      return null;
    } else if (index != remindArray.length) {
      int actualSize = index;
      remindArray = Arrays.copyOf(remindArray, actualSize);
    }

    return (T[]) remindArray;
  }

  /**
   * Convert array to List effeciently.
   */
  @UtilityApi
  @NonNull
  public static <T> ArrayList<T> asArrayList(@NonNull T[] array) {
    final int size = array.length;
    final ArrayList<T> arrayList = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      arrayList.add(array[i]);
    }
    return arrayList;
  }

  @NonNull
  @UtilityApi
  public static int[] toIntArray(@NonNull Collection<Integer> colleciton) {
    // Null or empty input gives a new empty array. Each element is unboxed, so a null element
    // throws NullPointerException.
    if ((colleciton == null) || colleciton.isEmpty()) {
      return new int[0];
    }

    int[] result = new int[colleciton.size()];
    int i = 0;
    Iterator<Integer> iterator = colleciton.iterator();

    while (iterator.hasNext()) {
      int value = iterator.next();
      result[i++] = value;
    }

    return result;
  }

  @Nullable
  @UtilityApi
  public static Integer[] toIntegerArray(@NonNull int[] array) {
    if (array == null) {
      return null;
    }

    Integer[] integerArray = new Integer[array.length];

    for (int i = 0; i < integerArray.length; ++i) {
      integerArray[i] = array[i];
    }

    return integerArray;
  }

  /**
   * Writes elements separated by "," with no spaces or brackets. The counter only suppresses the
   * separator before the first element, so an empty array appends nothing. The append methods
   * below follow the same scheme.
   */
  @UtilityApi
  public static void appendDoubles(@NonNull StringBuilder builder, @NonNull double[] data) {
    int i = 0;
    for (double f : data) {
      if (i > 0) {
        builder.append(",");
      }

      builder.append(Double.toString(f));
      i++;
    }
  }

  @UtilityApi
  public static void appendFloats(@NonNull StringBuilder builder, @NonNull float[] data) {
    int i = 0;
    for (float f : data) {
      if (i > 0) {
        builder.append(",");
      }

      builder.append(Float.toString(f));
      i++;
    }
  }

  @UtilityApi
  public static void appendInts(@NonNull StringBuilder builder, @NonNull int[] data) {
    int i = 0;
    for (int f : data) {
      if (i > 0) {
        builder.append(",");
      }

      builder.append(Integer.toString(f));
      i++;
    }
  }

  @UtilityApi
  public static void appendLongs(@NonNull StringBuilder builder, @NonNull long[] data) {
    int i = 0;
    for (long f : data) {
      if (i > 0) {
        builder.append(",");
      }

      builder.append(Long.toString(f));
      i++;
    }
  }

  /**
   * StringBuilder.append(Object) writes a null element as the text null.
   */
  @UtilityApi
  public static <T> void appendObjects(@NonNull StringBuilder r, @NonNull T[] data) {
    int i = 0;
    for (T f : data) {
      if (i > 0) {
        r.append(",");
      }

      r.append(f);
      i++;
    }
  }

  @UtilityApi
  public static void appendBooleans(@NonNull StringBuilder builder, @NonNull boolean[] data) {
    int i = 0;
    for (boolean f : data) {
      if (i > 0) {
        builder.append(",");
      }

      builder.append(Boolean.toString(f));
      i++;
    }
  }

  /**
   * Each value is wrapped in double quotes without escaping, so ["a", null] appends "a","null".
   */
  @UtilityApi
  public static void appendQuotedStrings(@NonNull StringBuilder r, @NonNull String[] data) {
    int i = 0;
    for (String f : data) {
      if (i > 0) {
        r.append(",");
      }

      r.append("\"");
      r.append(f);
      r.append("\"");
      i++;
    }
  }
}
