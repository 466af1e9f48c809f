/*
 * Declares string and boolean lookups with caller-supplied defaults, plus one boolean lookup
 * scoped by a namespace.
 */
package unnamed;

public interface KeyValueStore3 {
  String getString(String key, String defaultValue);

  boolean getBoolean(String key, boolean defaultValue);

  boolean getNamespacedBoolean(String namespace, String key, boolean defaultValue);
}
