/*
 * Empty abstract generic base with type parameters K and V; it declares no members.
 */
package unnamed;

@NonNullDefault
@GwtCompatible(emulated = true)
public abstract class SimpleMapBase<K, V> {

}
