/*
 * Builds lists, sets and maps from fixed arguments or arrays, picking the backing type by size.
 * The of-style methods return read-only results, while newSet and the two capacity helpers return
 * mutable containers for the caller to fill. Beyond the empty and singleton cases, map and set
 * construction goes through newMapOfCapacity or newSetOfCapacity, which choose ArrayMap or
 * ArraySet up to a limit and HashMap or HashSet above it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collection factory methods.
 */
@ElementMarker
public final class CollectionFactory {

  /**
   * A null collection counts as empty, so callers need no separate null check.
   */
  @ElementMarker
  public static boolean isNullOrEmpty(@Nullable Collection<?> col) {
    return col == null || col.isEmpty();
  }

  @Deprecated
  @NonNull
  @ElementMarker
  public static <T> List<T> emptyList() {
    return Collections.emptyList();
  }

  @Deprecated
  @NonNull
  @ElementMarker
  public static <T> List<T> singletonList(@NonNull T val) {
    return Collections.singletonList(val);
  }

  /**
   * For two or more elements the result is a read-only view over the passed array itself, so later
   * writes into that array show through the list.
   */
  @Deprecated
  @NonNull
  @ElementMarker
  public static <T> List<T> listOf(@NonNull T... elements) {
    switch (elements.length) {
      case 0:
        return emptyList();
      case 1:
        return singletonList(elements[0]);
      default:
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
  }

  /**
   * A repeated key overwrites the earlier value, so the map can hold fewer than three entries.
   */
  @NonNull
  @ElementMarker
  public static <K extends Object,V extends Object> Map<K,V> mapOf3(@NonNull K k0,
      @NonNull V v0, @NonNull K k1, @NonNull V v1, @NonNull K k2, @NonNull V v2) {
    Map<K,V> map = newMapOfCapacity(3, /*lowLoadFactor=*/ false);
    map.put(k0, v0);
    map.put(k1, v1);
    map.put(k2, v2);
    return Collections.unmodifiableMap(map);
  }

  @NonNull
  @ElementMarker
  public static <K extends Object,V extends Object> Map<K,V> mapOf6(@NonNull K k0,
      @NonNull V v0, @NonNull K k1, @NonNull V v1, @NonNull K k2, @NonNull V v2,
      @NonNull K k3, @NonNull V v3, @NonNull K k4, @NonNull V v4, @NonNull K k5,
      @NonNull V v5) {
    Map<K,V> map = newMapOfCapacity(6, /*lowLoadFactor=*/ false);
    map.put(k0, v0);
    map.put(k1, v1);
    map.put(k2, v2);
    map.put(k3, v3);
    map.put(k4, v4);
    map.put(k5, v5);
    return Collections.unmodifiableMap(map);
  }

  /**
   * Pairs keys[i] with values[i]; for example 2 keys give an ArrayMap, while 300 keys exceed the
   * 256 limit and give HashMap(300, 1f).
   */
  @NonNull
  @ElementMarker
  public static <K extends Object,V extends Object> Map<K,V> mapFromArrays(
      @NonNull K[] keys, @NonNull V[] values) {
    if (keys.length != values.length) {
      // Mismatched lengths are reported through Preconditions2.fail, and null is returned if that
      // call comes back.
      Preconditions2.fail("Key and values array lengths not equal: " + keys.length + " != "
          + values.length);
      return null;
    }
    switch (keys.length) {
      case 0:
        return Collections.emptyMap();
      case 1:
        return Collections.singletonMap(keys[0], values[0]);
      default:
        Map<K,V> map = newMapOfCapacity(keys.length, /*lowLoadFactor=*/ false);
        for (int i = 0; i < keys.length; i++) {
          map.put(keys[i], values[i]);
        }
        return Collections.unmodifiableMap(map);
    }
  }

  /**
   * Returns an empty mutable set; for example newSet(100) gives ArraySet(100), while newSet(200)
   * passes the 128 limit and gives HashSet(200, 0.75f).
   */
  @NonNull
  @ElementMarker
  public static <T extends Object> Set<T> newSet(int expectedSize) {
    switch (expectedSize) {
      case 0:
        return new ArraySet<>();
      default:
        return newSetOfCapacity(expectedSize, /*lowLoadFactor=*/ true);
    }
  }

  @Deprecated
  @NonNull
  @ElementMarker
  public static <T extends Object> Set<T> setOf3(@NonNull T first, @NonNull T second,
      @NonNull T third) {
    Set<T> set = newSetOfCapacity(3, /*lowLoadFactor=*/ false);
    set.add(first);
    set.add(second);
    set.add(third);
    return Collections.unmodifiableSet(set);
  }

  /**
   * Every length returns a read-only set, and equal elements collapse, so the set can be smaller
   * than the array.
   */
  @Deprecated
  @NonNull
  @ElementMarker
  public static <T extends Object> Set<T> setOf(@NonNull T... elements) {
    switch (elements.length) {
      case 0:
        return Collections.emptySet();
      case 1:
        return Collections.singleton(elements[0]);
      case 2: {
        T first = elements[0];
        T second = elements[1];
        Set<T> set = newSetOfCapacity(2, /*lowLoadFactor=*/ false);
        set.add(first);
        set.add(second);
        return Collections.unmodifiableSet(set);
      }
      case 3:
        return setOf3(elements[0], elements[1], elements[2]);
      case 4: {
        T first = elements[0];
        T second = elements[1];
        T third = elements[2];
        T fourth = elements[3];
        Set<T> set = newSetOfCapacity(4, /*lowLoadFactor=*/ false);
        set.add(first);
        set.add(second);
        set.add(third);
        set.add(fourth);
        return Collections.unmodifiableSet(set);
      }
      default: {
        Set<T> set = newSetOfCapacity(elements.length, /*lowLoadFactor=*/ false);
        Collections.addAll(set, elements);
        return Collections.unmodifiableSet(set);
      }
    }
  }

  // Small maps use ArrayMap; lowLoadFactor does not change the result.
  public static <K extends Object,V extends Object> Map<K,V> newMapOfCapacity(int expectedSize,
      boolean lowLoadFactor) {
    if (expectedSize <= 256) {
      return new ArrayMap<>(expectedSize);
    }
    // Load factor 1 lets the table, rounded up to a power of two, hold expectedSize entries
    // without resizing.
    return new HashMap<>(expectedSize, 1f);
  }

  public static <T> Set<T> newSetOfCapacity(int expectedSize, boolean lowLoadFactor) {
    float loadFactor = lowLoadFactor ? 0.75f : 1f;
    // For example expectedSize 200 gives ArraySet(200) when lowLoadFactor is false, but
    // HashSet(200, 0.75f) when it is true.
    if (expectedSize <= (lowLoadFactor ? 128 : 256)) {
      return new ArraySet<>(expectedSize);
    }
    return new HashSet<>(expectedSize, loadFactor);
  }
}
