package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java8.util.function.BiFunction;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;

public final class ConcurrentMaps {
  /**
   * Lock-free compute: read the value, apply the function, then commit with putIfAbsent, replace
   * or remove. When another thread wins the race, the function is applied again, so it may run
   * several times in one call and must have no side effects that can't repeat. A null result
   * removes the mapping.
   */
  public static <K, V> V compute(
      ConcurrentMap<K, V> map,
      K key,
      BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
    Objects.requireNonNull(map);

    outer:
    for (; ; ) {
      V oldValue = map.get(key);
      for (; ; ) {
        V newValue = remappingFunction.apply(key, oldValue);
        if (newValue != null) {
          if (oldValue == null) {
            // putIfAbsent returns the value that won the race, and the inner loop reapplies the
            // function to it without reading the map again.
            oldValue = map.putIfAbsent(key, newValue);
            if (oldValue == null) {
              // successfully put a new value
              return newValue;
            }
            // else try again (the value was concurrently created)
          } else {
            if (map.replace(key, oldValue, newValue)) {
              // successfully replaced old value with new one
              return newValue;
            }
            // else try again (the value was concurrently changed)
            continue outer;
          }
        } else if (oldValue == null || map.remove(key, oldValue)) {
          // successfully removed old value, or there was no old value
          return null;
        } else {
          // try again (the value was concurrently removed)
          continue outer;
        }
      }
    }
  }

  /**
   * Does not call the function when a value is present. A null result stores nothing and returns
   * null. If another thread stores first, its value is returned and the computed one is dropped.
   */
  public static <K, V> V computeIfAbsent(
      ConcurrentMap<K, V> map, K key, Function<? super K, ? extends V> mappingFunction) {
    Objects.requireNonNull(map);
    Objects.requireNonNull(mappingFunction);

    V oldValue = map.get(key);
    if (oldValue == null) {
      V newValue = mappingFunction.apply(key);
      if (newValue != null) {
        oldValue = map.putIfAbsent(key, newValue);
        if (oldValue == null) {
          return newValue;
        }
      }
    }
    return oldValue;
  }

  public static <K, V> V computeIfPresent(
      ConcurrentMap<K, V> map,
      K key,
      BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
    Objects.requireNonNull(map);
    Objects.requireNonNull(remappingFunction);

    // Loops until replace or remove succeeds against the value just read, so the function may be
    // called more than once.
    for (; ; ) {
      V oldValue = map.get(key);
      if (oldValue == null) {
        // the value is not present
        return null;
      }

      V newValue = remappingFunction.apply(key, oldValue);
      if (newValue != null) {
        if (map.replace(key, oldValue, newValue)) {
          // successfully replaced old value with new one
          return newValue;
        }
        // else try again (the value was concurrently changed)
      } else {
        if (map.remove(key, oldValue)) {
          // successfully removed old value
          return null;
        }
        // else try again (the value was concurrently changed/removed)
      }
    }
  }

  public static <K, V> void forEachEntry(ConcurrentMap<K, V> map, BiConsumer<? super K, ? super V> action) {
    Objects.requireNonNull(map);
    Objects.requireNonNull(action);

    for (Map.Entry<K, V> entry : map.entrySet()) {
      K key;
      V value;
      try {
        key = entry.getKey();
        value = entry.getValue();
      } catch (IllegalStateException ignored) {
        // the entry has been removed concurrently, so we should just continue iterating
        continue;
      }
      action.accept(key, value);
    }
  }

  public static <K, V> V getOrDefault(ConcurrentMap<K, V> map,  Object key,  V defaultValue) {
    Objects.requireNonNull(map);

    // A ConcurrentMap holds no null values, so null here means the key is absent.
    V v = map.get(key);
    return v != null ? v : defaultValue;
  }

	// Replaces the value with the function's result, retrying while the value is still present.
	public static void computeReplace(
			ConcurrentMap map, BiFunction function, Object key, Object value) {
		// Every attempt applies the function again to the value read most recently.
		while (!map.replace(key, value, function.apply(key, value))) {
			value = map.get(key);
			if (value == null) {
				break;
			}
		}
	}

  /**
   * An absent key gets `value` as is, without calling the function. Otherwise the function
   * receives (current value, given value), and a null result removes the key.
   */
  public static <K, V> V merge(ConcurrentMap<K, V> map, K key, V value, BiFunction<? super V, ? super V, ? extends V> remappingFunction) {
    Objects.requireNonNull(map);
    Objects.requireNonNull(remappingFunction);
    Objects.requireNonNull(value);

    outer:
    for (; ; ) {
      V oldValue = map.get(key);
      for (; ; ) {
        if (oldValue == null) {
          oldValue = map.putIfAbsent(key, value);
          if (oldValue == null) {
            // successfully associated key with the new non-null value
            return value;
          }
          // else retry with the value that was concurrently associated
        } else {
          // the oldValue is no longer null
          V newValue = remappingFunction.apply(oldValue, value);
          if (newValue != null) {
            if (map.replace(key, oldValue, newValue)) {
              // successfully replaced the old value with the result of the remappingFunction
              return newValue;
            }
          } else {
            if (map.remove(key, oldValue)) {
              // successfully removed the old value, because the result of the remappingFunction was null
              return null;
            }
          }
          continue outer;
        }
      }
    }
  }

  public static <K, V> void replaceAll(ConcurrentMap<K, V> map, BiFunction<? super K, ? super V, ? extends V> function) {
    Objects.requireNonNull(map);
    Objects.requireNonNull(function);

    // forEachEntry skips entries that are removed while the iteration runs.
    forEachEntry(map, new EntryReplacer(map, function));
  }
}
