/*
 * Holds one deprecated integer constant, 512, and no other members.
 */
package unnamed;

@Deprecated
public final class LegacyConstants {
    @Deprecated
    public static final int LEGACY_LIMIT = 512;
}
