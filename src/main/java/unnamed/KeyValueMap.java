/*
 * Declares a map type that is both a FilteredMultimap and a KeyValueMultimap, with asMultimap
 * narrowed to return KeyValueMultimap.
 */
package unnamed;

@NonNullDefault
@GwtCompatible
public interface KeyValueMap<K, V> extends FilteredMultimap<K, V>, KeyValueMultimap<K, V> {
  @Override
  KeyValueMultimap<K, V> asMultimap();
}
