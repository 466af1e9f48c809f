package unnamed;

/**
 * Carries only its annotations; it declares no members.
 */
@EmulatedCompatible(emulated = true)
@NonNullDefault
public class EmulatedStub {
}
