package unnamed;

/**
 * Empty generic base type that carries only marker annotations.
 */
@ClassMarker
@EmulationCompatible(emulated = true)
public abstract class EmulatedBase2<E> {}
