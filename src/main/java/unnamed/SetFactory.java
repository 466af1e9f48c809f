/*
 * Builds a set of exactly three elements through ImmutableSets.fromArray.
 */
package unnamed;

import java.util.Set;

public final class SetFactory {
    public static Set setOf(Object first, Object second, Object third) {
        return ImmutableSets.fromArray(new Object[]{first, second, third});
    }
}
