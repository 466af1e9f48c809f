/*
 * Declares an empty class that carries only the GwtCompatible(emulated = true) and NonNullDefault
 * annotations.
 */
package unnamed;

@com.google.common.annotations.GwtCompatible(emulated = true)
@NonNullDefault
public class EmulatedStub {
}
