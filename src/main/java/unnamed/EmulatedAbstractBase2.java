/*
 * Empty generic abstract base with no members, marked GWT-compatible and emulated.
 */
package unnamed;

@GwtCompatible(
        emulated = true
)
@NonNullDefault
public abstract class EmulatedAbstractBase2<E> {
}
