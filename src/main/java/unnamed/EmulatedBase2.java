/*
 * Empty generic abstract base type, marked with ClassMarker and Guava's GwtCompatible(emulated =
 * true).
 */
package unnamed;

@ClassMarker
@com.google.common.annotations.GwtCompatible(emulated = true)
public abstract class EmulatedBase2<E> {}
